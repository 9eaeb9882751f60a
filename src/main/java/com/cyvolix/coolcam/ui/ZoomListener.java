/*
 * Applies pinch zoom from the shutter button to the camera, shows the resulting ratio as an "x"
 * message and hides the avatar and switch-camera buttons. When zooming ends, they come back only
 * if no countdown is active.
 */
package com.cyvolix.coolcam.ui;

import com.cyvolix.coolcam.camera.CameraController;
import com.cyvolix.coolcam.ui.module.TakePhotoButton;
import com.cyvolix.coolcam.util.TimeFormatter;

final class ZoomListener implements TakePhotoButton.OnZoomListener {
    final MainActivity activity;

    ZoomListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onZoom(float zoomLevel) {
        CameraController cameraController = activity.cameraController.controller;
        if (cameraController != null) {
            cameraController.setZoom(zoomLevel);
            // The message shows the ratio read back from the camera after setZoom, not the
            // requested level.
            activity.showMessage("x " + TimeFormatter.format(activity.cameraController.getZoomRatio()));
        }
        activity.avatarView.setVisibility(4);
        activity.switchCameraButton.setVisibility(4);
    }

    @Override
    public final void onZoomEnd() {
        if (!activity.countdownActive) {
            activity.avatarView.setVisibility(0);
            activity.switchCameraButton.setVisibility(0);
        }
    }
}
