/*
 * Makes the shutter button, avatar, camera switch button, bottom bar and indicator layout visible
 * again. Each field that is null is skipped.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.cyvolix.coolcam.R;

final class RestoreControlsRunnable implements Runnable {
    final MainActivity activity;

    RestoreControlsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.shutterButton != null) {
            activity.shutterButton.setVisibility(View.VISIBLE);
        }
        if (activity.avatarView != null) {
            activity.avatarView.setVisibility(View.VISIBLE);
        }
        if (activity.switchCameraButton != null) {
            activity.switchCameraButton.setVisibility(View.VISIBLE);
        }
        if (activity.bottomBar != null) {
            activity.bottomBar.setVisibility(View.VISIBLE);
        }
        // The indicator layout is looked up by id on every run and is not checked for null.
        activity.findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
    }
}
