/*
 * Selects the 1:1 video size from the video-size drawer. It closes the drawer and highlights only
 * the square entry among the five sizes. It then saves the choice for whichever camera is active
 * and calls prepareCapture, so the new size takes effect at once.
 */
package com.cyvolix.coolcam.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;

final class SquareSizeClickListener implements View.OnClickListener {
    final MainActivity activity;

    SquareSizeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.drawerLayout.setVisibility(View.GONE);
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
        this.activity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
        this.activity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
        this.activity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
        this.activity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        this.activity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
        // Only the square label turns yellow. The other four go back to white, so whichever size
        // was highlighted before is cleared.
        this.activity.uhdLabel.setTextColor(Color.WHITE);
        this.activity.fhdLabel.setTextColor(Color.WHITE);
        this.activity.hdLabel.setTextColor(Color.WHITE);
        this.activity.squareLabel.setTextColor(Color.YELLOW);
        this.activity.vgaLabel.setTextColor(Color.WHITE);
        // The front and rear cameras are stored under separate key pairs. Only the active camera's
        // pair changes.
        if (this.activity.glRender.useFrontCamera) {
            // apply() updates memory at once and the disk later, so prepareCapture below reads
            // "video_size_1_1".
            PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).edit().putBoolean("change_front_video_size", true).apply();
            // Both contexts reach the same default preferences file, because its name comes from
            // the package. The flag and the size therefore end up side by side.
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("front_camera_video_size", "video_size_1_1").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).edit().putBoolean("change_rear_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("rear_camera_video_size", "video_size_1_1").apply();
        }

        // Cleared before prepareCapture, in the same order the indicator swipes use.
        this.activity.exitFromIndicator = false;
        this.activity.prepareCapture();
    }
}
