/*
 * Handles the switch-camera button: clears the exit toast and countdown, ignores rapid repeat
 * clicks, finishes a pending capture on indicator page 4 instead of switching, and otherwise calls
 * MainActivity.switchCamera with code 0 when the camera is ready.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.indicator.IndicatorState;
import com.cyvolix.coolcam.util.ViewGuard;

final class SwitchCameraClickListener implements View.OnClickListener {
    final MainActivity this$0;

    SwitchCameraClickListener(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public final void onClick(View view) {
        this.this$0.releaseExitToast();
        this.this$0.hideCountdown();
        // ViewGuard.isFastClick is keyed by the button's id; the toast and countdown are cleared
        // even for an ignored click.
        if (ViewGuard.isFastClick(R.id.switch_camera)) {
            return;
        }
        // A pending capture on any page but index 4 does not block the switch below.
        if (this.this$0.capturePending && IndicatorState.getCurrentIndex() == 4) {
            this.this$0.finishPendingCapture();
            return;
        }
        // Exceptions from switchCamera are swallowed, so a failed switch reports nothing.
        try {
            if (MainActivity.isCameraReady) {
                MainActivity.switchCamera(this.this$0, 0);
            }
        } catch (Exception e) {
        }
    }
}
