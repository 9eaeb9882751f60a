/*
 * Swaps the shutter icon to a pressed variant on touch down and back to the normal one on release.
 * The drawable is chosen from the activity's page, recording flag and screen ratio as they stand
 * at each event.
 */
package com.cyvolix.coolcam.ui;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.ui.module.TakePhotoButton;

/**
 * Icons depend on state. A video page and recording uses record_end. A video page alone uses
 * record. A photo page uses take_photo. Ratios above 1.8 pick the s8 variant. onPressed and
 * onReleased must keep the same conditions.
 */
final class ShutterStateListener implements TakePhotoButton.OnPressStateListener {
    final MainActivity activity;

    ShutterStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPressed() {
        // Recording is checked only on the video page, so the photo page shows the photo icon even
        // when isRecording is set.
        if (this.activity.onVideoPage) {
            if (this.activity.isRecording) {
                // The ratio test is strictly greater than, so a ratio of exactly 1.8 gets the
                // standard drawable.
                if (MainActivity.screenRatio > 1.8d) {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end_pressed_s8);
                    return;
                } else {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end_pressed);
                    return;
                }
            }
            if (MainActivity.screenRatio > 1.8d) {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record_pressed_s8);
                return;
            } else {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record_pressed);
                return;
            }
        }
        if (MainActivity.screenRatio > 1.8d) {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo_pressed_s8);
        } else {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo_pressed);
        }
    }

    @Override
    public final void onReleased() {
        // State is read again on release, so if onVideoPage or isRecording changes between press
        // and release, the release icon comes from a different branch than the press icon.
        if (this.activity.onVideoPage) {
            if (this.activity.isRecording) {
                if (MainActivity.screenRatio > 1.8d) {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end_s8);
                    return;
                } else {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end);
                    return;
                }
            }
            if (MainActivity.screenRatio > 1.8d) {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record_s8);
                return;
            } else {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record);
                return;
            }
        }
        if (MainActivity.screenRatio > 1.8d) {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo_s8);
        } else {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo);
        }
    }
}
