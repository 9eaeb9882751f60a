/*
 * Handles taps on the exposure lock button. When it is not selected, a tap marks it selected,
 * hides the exposure seek bar and plus/minus buttons, locks exposure in the camera controller and
 * shows a message. When it is already selected, the tap is handed to the activity.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.cyvolix.coolcam.R;

/**
 * Toggles exposure lock, using exposureLockButton's selected state as the lock flag.
 */
final class ExposureLockClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExposureLockClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.exposureLockButton.isSelected()) {
            activity.exposureLockButton.setImageResource(R.drawable.exposure_locked);
            activity.exposureLockButton.setSelected(true);
            // Both branches hide the same three views; only the rear camera also cancels a running
            // countdown UI first.
            if (!activity.glRender.useFrontCamera) {
                if (activity.isCountdownUiActive()) {
                    activity.cancelCountdownUi();
                }
                activity.seekBar.setVisibility(View.INVISIBLE);
                activity.exposurePlusButton.setVisibility(View.INVISIBLE);
                activity.exposureLessButton.setVisibility(View.INVISIBLE);
            } else {
                activity.seekBar.setVisibility(View.INVISIBLE);
                activity.exposurePlusButton.setVisibility(View.INVISIBLE);
                activity.exposureLessButton.setVisibility(View.INVISIBLE);
            }
            activity.cameraController.lockExposure();
            activity.showMessage(activity.getResources().getString(R.string.exposure_lock));
        } else {
            // This listener does not clear the selected flag or the locked icon itself.
            activity.showExposureControls();
        }
    }
}
