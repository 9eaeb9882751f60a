/*
 * Handles a shutter tap. It dismisses the exit toast and countdown, then on the photo page logs an
 * analytics event: the selfie event when the renderer reports the front camera, and the plain one
 * otherwise or when the renderer is null. It then starts a timed capture unless ViewGuard reports
 * a fast click on this button id.
 */
package com.cyvolix.coolcam.ui;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.ui.module.TakePhotoButton;
import com.cyvolix.coolcam.util.ViewGuard;

final class ShutterClickListener implements TakePhotoButton.OnShutterListener {
    final MainActivity activity;

    ShutterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShutterClick() {
        activity.releaseExitToast();
        activity.hideCountdown();
        if (!this.activity.onVideoPage) {
            if (this.activity.glRender != null) {
                if (this.activity.glRender.useFrontCamera) {
                    MobclickAgent.onEvent(this.activity, "main_click_selfieshutter");
                } else {
                    MobclickAgent.onEvent(this.activity, "main_click_shutter");
                }
            } else {
                MobclickAgent.onEvent(this.activity, "main_click_shutter");
            }
        }
        if (!ViewGuard.isFastClick(R.id.tpb)) {
            this.activity.startTimedCapture();
        }
    }
}
