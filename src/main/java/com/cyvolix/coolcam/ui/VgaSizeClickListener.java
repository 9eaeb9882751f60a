/*
 * Handles a tap on the VGA entry of the video-size drawer. It closes the drawer, marks VGA as
 * chosen in the main button, the item icons and the labels, records the size for whichever camera
 * glRender reports as active, and then restarts capture through prepareCapture.
 */
package com.cyvolix.coolcam.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;

final class VgaSizeClickListener implements View.OnClickListener {
    final MainActivity activity;

    VgaSizeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The drawer is hidden first, so it is already gone when prepareCapture runs at the end.
        this.activity.drawerLayout.setVisibility(View.GONE);
        // The main size button shows the VGA icon at once, before any capture change takes effect.
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_vga);
        // Every item icon is reset each time, and only the VGA one gets its _sel drawable, so no
        // earlier selection stays highlighted.
        this.activity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
        this.activity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
        this.activity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        this.activity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        this.activity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
        // Yellow marks the chosen size; the other four labels are set back to white.
        this.activity.uhdLabel.setTextColor(Color.WHITE);
        this.activity.fhdLabel.setTextColor(Color.WHITE);
        this.activity.hdLabel.setTextColor(Color.WHITE);
        this.activity.squareLabel.setTextColor(Color.WHITE);
        this.activity.vgaLabel.setTextColor(Color.YELLOW);
        // Each camera keeps its own change flag and size key. Writing one pair leaves the other
        // camera's setting unchanged.
        if (this.activity.glRender.useFrontCamera) {
            // apply() updates the in-memory preferences before returning, so prepareCapture below
            // reads "video_size_vga".
            PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).edit().putBoolean("change_front_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("front_camera_video_size", "video_size_vga").apply();
        } else {
            // Rear branch: the same flag and size pair as the front branch, under the rear_ keys.
            PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).edit().putBoolean("change_rear_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("rear_camera_video_size", "video_size_vga").apply();
        }

        // Cleared just before prepareCapture, the same order the UHD listener uses.
        this.activity.exitFromIndicator = false;
        this.activity.prepareCapture();
    }
}
