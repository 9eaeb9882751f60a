/*
 * Turns a seek bar progress value back into an exposure compensation index and applies it.
 * Candidate indices run from offset to offset+steps. The one whose value (index × stepSize) is
 * within 0.01 of progress is sent to the camera and shown in the exposure and pro value labels.
 */
package com.cyvolix.coolcam.ui;

import com.cyvolix.coolcam.glessential.CameraState;
import com.cyvolix.coolcam.ui.seekbar.BubbleSeekBar;

final class ProgressChangeListener implements BubbleSeekBar.OnProgressChangedListener {
    final MainActivity activity;
    final int steps;
    final int offset;

    ProgressChangeListener(MainActivity activity, int steps, int offset) {
        this.activity = activity;
        this.steps = steps;
        this.offset = offset;
    }

    @Override
    public final void onProgressChanged(float progress) {
        for (int i = 0; i <= this.steps; i++) {
            try {
                if (activity.cameraController != null) {
                    CameraState cameraState = activity.cameraController;
                    // For example, with offset -6 and stepSize 0.5, a progress of -1.0 matches at
                    // i=4, so index -2 is applied.
                    if (Math.abs(progress - (this.offset + i) * cameraState.stepSize) < 0.01f) {
                        activity.cameraController.controller.setExposureCompensation(this.offset + i);
                        CameraState cameraState2 = activity.cameraController;
                        String value = String.valueOf(MainActivity.roundStep((this.offset + i) * cameraState2.stepSize));
                        // A zero result is displayed as "0" rather than "0.0".
                        if (value.equals("0.0")) value = "0";
                        if (activity.exposureLabel != null) {
                            activity.exposureLabel.setText(value);
                        }
                        if (activity.proValueLabel != null) {
                            activity.proValueLabel.setText(value);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // A hide task is scheduled after every progress change, whether or not any candidate
        // matched.
        activity.scheduleHideTask(activity.new ExposureUpdate());
    }
}
