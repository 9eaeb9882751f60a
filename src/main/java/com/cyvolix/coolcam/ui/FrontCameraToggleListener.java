/*
 * Switches the front camera between two zoom states, and only while auto mode is on.
 * frontCameraActive means 1x (zoom 0) and frontBeautyActive means 2x (zoom 15).
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.camera.CameraController;

final class FrontCameraToggleListener implements View.OnClickListener {
    final MainActivity activity;

    FrontCameraToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored until MainActivity.isAutoMode is true.
        if (!MainActivity.isAutoMode) {
            return;
        }
        // If neither flag is set, the tap does nothing.
        if (activity.frontCameraActive) {
            activity.frontCameraActive = false;
            activity.frontBeautyActive = true;
            activity.frontCameraIcon.setImageResource(R.drawable.ic_front_camera_faous_2x);
            CameraController controller = activity.cameraController.controller;
            // With no controller, the flags and icon still change but the zoom is not applied.
            if (controller != null) {
                controller.setZoom(15);
            }
        } else if (activity.frontBeautyActive) {
            activity.frontCameraActive = true;
            activity.frontBeautyActive = false;
            activity.frontCameraIcon.setImageResource(R.drawable.ic_front_camera_faous_1x);
            CameraController controller = activity.cameraController.controller;
            if (controller != null) {
                controller.setZoom(0);
            }
        }
    }
}
