/*
 * Handles a tap on the HD video-size item. It closes the size drawer and redraws all five size
 * items so only HD shows its selected icon and a yellow label. It then saves video_size_hd for
 * whichever camera is in use and calls prepareCapture. The preference writes happen before
 * prepareCapture, so the saved size is already in place when that call runs.
 */
package com.cyvolix.coolcam.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;

final class HdSizeClickListener implements View.OnClickListener {
    final MainActivity activity;

    HdSizeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.drawerLayout.setVisibility(View.GONE);
        // The main size button takes the HD icon while every list row is reset, so no earlier
        // selection stays marked.
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_hd);
        this.activity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
        this.activity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
        this.activity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        this.activity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
        this.activity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
        this.activity.uhdLabel.setTextColor(Color.WHITE);
        this.activity.fhdLabel.setTextColor(Color.WHITE);
        this.activity.hdLabel.setTextColor(Color.YELLOW);
        this.activity.squareLabel.setTextColor(Color.WHITE);
        this.activity.vgaLabel.setTextColor(Color.WHITE);
        // Each camera has its own change flag and size key. glRender.useFrontCamera decides which
        // pair is written.
        if (this.activity.glRender.useFrontCamera) {
            // apply() updates the in-memory preferences before returning, so prepareCapture below
            // already sees "video_size_hd".
            PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).edit().putBoolean("change_front_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("front_camera_video_size", "video_size_hd").apply();
        } else {
            // Both contexts belong to the same app, so getDefaultSharedPreferences returns one
            // preferences file for both the flag and the size.
            PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).edit().putBoolean("change_rear_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("rear_camera_video_size", "video_size_hd").apply();
        }

        // Cleared before prepareCapture so the value is already false during that call.
        this.activity.exitFromIndicator = false;
        this.activity.prepareCapture();
    }
}
