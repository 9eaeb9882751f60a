/*
 * Chooses full HD as the video size. It closes the size drawer and switches the size button and
 * the five item icons and labels so only the FHD entry is highlighted. It then records the choice
 * in the default shared preferences for whichever camera is in use, and calls prepareCapture once
 * those writes are made.
 */
package com.cyvolix.coolcam.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;

final class FhdSizeClickListener implements View.OnClickListener {
    final MainActivity activity;

    FhdSizeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The FHD entry alone gets the selected icon and yellow text; every other entry is reset
        // to its plain icon and white text, so a previous choice never stays highlighted.
        this.activity.drawerLayout.setVisibility(View.GONE);
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
        this.activity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
        this.activity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
        this.activity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        this.activity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        this.activity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
        this.activity.uhdLabel.setTextColor(Color.WHITE);
        this.activity.fhdLabel.setTextColor(Color.YELLOW);
        this.activity.hdLabel.setTextColor(Color.WHITE);
        this.activity.squareLabel.setTextColor(Color.WHITE);
        this.activity.vgaLabel.setTextColor(Color.WHITE);
        // Front and rear sizes are kept under separate keys, each paired with its own change flag.
        // Both writes use apply, so the in-memory values change at once and the disk write happens
        // later.
        if (this.activity.glRender.useFrontCamera) {
            PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).edit().putBoolean("change_front_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("front_camera_video_size", "video_size_fhd").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).edit().putBoolean("change_rear_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("rear_camera_video_size", "video_size_fhd").apply();
        }

        // exitFromIndicator is cleared and the preferences are written before prepareCapture is
        // called.
        this.activity.exitFromIndicator = false;
        this.activity.prepareCapture();
    }
}
