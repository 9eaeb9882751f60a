/*
 * Handles a tap on the sleep hint. It wakes the camera controller when both controller levels
 * exist. Then, unless ViewGuard.isGuarded reports true for the app directory, it hides the hint,
 * records the tap time and logs a wake-up event.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.camera.CameraController;
import com.cyvolix.coolcam.util.ViewGuard;

final class SleepHintClickListener implements View.OnClickListener {
    final MainActivity activity;

    SleepHintClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.cameraController != null) {
            CameraController controller = this.activity.cameraController.controller;
            if (controller != null) {
                controller.wakeUp();
            }
        }

        // The wake-up above runs even when the guard holds. Only the hint, the timestamp and the
        // event are skipped.
        if (!ViewGuard.isGuarded(this.activity.appDirectory)) {
            this.activity.sleepHintText.setVisibility(View.GONE);
            this.activity.lastActiveTime = System.currentTimeMillis();
            MobclickAgent.onEvent(this.activity, "main_click_wakeup");
        }

    }
}
