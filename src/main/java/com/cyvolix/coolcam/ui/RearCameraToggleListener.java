/*
 * Cycles the rear camera zoom through three states, but only while auto mode is on: 1x (zoom 0),
 * then 2x (zoom 15), then 3x (zoom 30), then back to 1x. Each state sets exactly one of
 * rearCameraActive, rearFlashActive and rearBeautyActive, and the icon shows the matching level.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.camera.CameraController;

final class RearCameraToggleListener implements View.OnClickListener {
    final MainActivity activity;

    RearCameraToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored until MainActivity.isAutoMode is true.
        if (!MainActivity.isAutoMode) {
            return;
        }
        // The else-if chain means only the first true flag is read. If no flag is set, the tap
        // does nothing.
        if (activity.rearCameraActive) {
            activity.rearCameraActive = false;
            activity.rearFlashActive = true;
            activity.rearBeautyActive = false;
            activity.rearCameraIcon.setImageResource(R.drawable.ic_rear_camera_faous_2x);
            CameraController controller = activity.cameraController.controller;
            // With no controller, the flags and icon still advance but the zoom is not applied.
            if (controller != null) {
                controller.setZoom(15);
            }
        } else if (activity.rearFlashActive) {
            activity.rearCameraActive = false;
            activity.rearFlashActive = false;
            activity.rearBeautyActive = true;
            activity.rearCameraIcon.setImageResource(R.drawable.ic_rear_camera_faous_3x);
            CameraController controller = activity.cameraController.controller;
            if (controller != null) {
                controller.setZoom(30);
            }
        } else if (activity.rearBeautyActive) {
            activity.rearCameraActive = true;
            activity.rearFlashActive = false;
            activity.rearBeautyActive = false;
            activity.rearCameraIcon.setImageResource(R.drawable.ic_rear_camera_faous_1x);
            CameraController controller = activity.cameraController.controller;
            if (controller != null) {
                controller.setZoom(0);
            }
        }
    }
}
