/*
 * Forwards each tap on the floating camera button to the activity's timed capture, and keeps no
 * state of its own.
 */
package com.cyvolix.coolcam.ui;

final class CameraButtonClickListener implements FloatingCameraButton.OnCameraButtonClickListener {
    final MainActivity activity;

    CameraButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCameraButtonClick() {
        activity.startTimedCapture();
    }
}
