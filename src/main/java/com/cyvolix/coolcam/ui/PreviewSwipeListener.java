/*
 * Maps swipes and flings on the preview to camera switches and indicator page moves on
 * MainActivity. Vertical swipes call MainActivity.switchCamera with code 1 for up and 2 for down,
 * but only when no camera switch or pending capture is in progress and the camera is ready.
 * Horizontal swipes and flings move the indicator one step within indexes 0 to 6, and only outside
 * a countdown; flings set exitFromIndicator and pass false to the move, swipes do the reverse.
 */
package com.cyvolix.coolcam.ui;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.glessential.CameraState;
import com.cyvolix.coolcam.indicator.IndicatorState;

final class PreviewSwipeListener implements CameraState.ModeSwitchListener {
    final MainActivity this$0;

    PreviewSwipeListener(MainActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onSwipeUp() {
        this.this$0.releaseExitToast();
        this.this$0.hideCountdown();
        // Both guards and the readiness check must pass; any exception from the switch is
        // swallowed, so a gesture cannot crash the activity.
        if (!CameraState.isSwitchingCamera) {
            if (!this.this$0.capturePending) {
                try {
                    if (MainActivity.isCameraReady) {
                        MainActivity.switchCamera(this.this$0, 1);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void onSwipeDown() {
        this.this$0.releaseExitToast();
        this.this$0.hideCountdown();
        if (!CameraState.isSwitchingCamera) {
            if (!this.this$0.capturePending) {
                try {
                    if (MainActivity.isCameraReady) {
                        MainActivity.switchCamera(this.this$0, 2);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void onSwipeNext() {
        // Index 6 is the last page, so a forward swipe there does nothing; prepareCapture runs
        // before the indicator moves.
        if (IndicatorState.getCurrentIndex() < 6 && !this.this$0.countdownActive) {
            this.this$0.exitFromIndicator = false;
            this.this$0.prepareCapture();
            this.this$0.indicatorView.moveRight(true);
        }
    }

    @Override
    public final void onSwipePrevious() {
        // Index 0 is the first page, so a backward swipe there does nothing.
        if (IndicatorState.getCurrentIndex() > 0 && !this.this$0.countdownActive) {
            this.this$0.exitFromIndicator = false;
            this.this$0.prepareCapture();
            this.this$0.indicatorView.moveLeft(true);
        }
    }

    @Override
    public final void onFlingNext() {
        // A fling differs from a swipe by setting exitFromIndicator to true, calling
        // moveRight(false) and logging an analytics event.
        if (IndicatorState.getCurrentIndex() < 6 && !this.this$0.countdownActive) {
            this.this$0.exitFromIndicator = true;
            this.this$0.prepareCapture();
            this.this$0.indicatorView.moveRight(false);
            MobclickAgent.onEvent(this.this$0, "page_fast_switch ");
        }
    }

    @Override
    public final void onFlingPrevious() {
        if (IndicatorState.getCurrentIndex() > 0 && !this.this$0.countdownActive) {
            this.this$0.exitFromIndicator = true;
            this.this$0.prepareCapture();
            this.this$0.indicatorView.moveLeft(false);
            MobclickAgent.onEvent(this.this$0, "page_fast_switch ");
        }
    }
}
