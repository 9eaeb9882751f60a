package com.cyvolix.coolcam.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;

final class UhdSizeClickListener implements View.OnClickListener {
    final MainActivity activity;

    UhdSizeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Selects UHD: its icon and label are highlighted and the other four sizes go back to white.
     * It records "video_size_uhd" under the keys of the camera in use.
     */
    @Override
    public final void onClick(View view) {
        this.activity.drawerLayout.setVisibility(View.GONE);
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
        this.activity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
        this.activity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
        this.activity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        this.activity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        this.activity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
        this.activity.uhdLabel.setTextColor(Color.YELLOW);
        this.activity.fhdLabel.setTextColor(Color.WHITE);
        this.activity.hdLabel.setTextColor(Color.WHITE);
        this.activity.squareLabel.setTextColor(Color.WHITE);
        this.activity.vgaLabel.setTextColor(Color.WHITE);
        // Both writes use the default shared preferences of the same app package, so the flag and
        // the size end up in the same store. apply() updates memory at once, so prepareCapture
        // sees the new values. Only the pair for the active camera is written.
        if (this.activity.glRender.useFrontCamera) {
            PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).edit().putBoolean("change_front_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("front_camera_video_size", "video_size_uhd").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).edit().putBoolean("change_rear_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("rear_camera_video_size", "video_size_uhd").apply();
        }

        this.activity.exitFromIndicator = false;
        this.activity.prepareCapture();
    }
}
