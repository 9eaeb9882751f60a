/*
 * Handles the front camera's flash button. After clearing the exit toast and countdown, it ignores
 * fast repeated taps and taps before the camera is ready, and does nothing while the pro mode
 * controls are visible. Each step updates CameraApp.frontFlashOn, frontFlashMode, the button icon
 * and the preference_front_flash preference together.
 */
package com.cyvolix.coolcam.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.ViewGuard;

// Cycles the front flash: off -> screen flash -> LED -> off
final class FrontFlashClickListener implements View.OnClickListener {
    final MainActivity this$0;

    FrontFlashClickListener(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public final void onClick(View view) {
        this.this$0.releaseExitToast();
        this.this$0.hideCountdown();
        if (ViewGuard.isFastClick(CameraApp.appContext)) {
            return;
        }
        if (!MainActivity.isCameraReady) {
            return;
        }
        if (!this.this$0.isProModeVisible()) {
            // A running countdown is stopped by restoreControls, but unlike the filter button, the
            // tap still goes on to change the mode.
            if (this.this$0.countdownActive) {
                this.this$0.restoreControls();
            }
            // A frontFlashMode that matches none of the three strings leaves everything unchanged.
            // frontFlashOn is true only in "front_flash_on"; the LED and off states both clear it.
            if (this.this$0.frontFlashMode.equals("front_flash_off")) {
                CameraApp.frontFlashOn = true;
                this.this$0.frontFlashMode = "front_flash_on";
                this.this$0.frontFlashButton.setImageResource(R.drawable.ic_flash_on);
                PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_front_flash", "front_flash_on").apply();
                // Only the switch to screen flash logs an analytics event.
                MobclickAgent.onEvent(this.this$0, "main_click_frontflash");
            } else if (this.this$0.frontFlashMode.equals("front_flash_on")) {
                CameraApp.frontFlashOn = false;
                // Leaving screen flash calls raiseLedExposure before switching to LED.
                MainActivity.raiseLedExposure(this.this$0);
                this.this$0.frontFlashMode = "front_led_on";
                this.this$0.frontFlashButton.setImageResource(R.drawable.ic_led_on);
                PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_front_flash", "front_led_on").apply();
            } else if (this.this$0.frontFlashMode.equals("front_led_on")) {
                CameraApp.frontFlashOn = false;
                // Leaving LED mode calls resetExposureControls, pairing with the raiseLedExposure
                // call made on entering it.
                this.this$0.resetExposureControls();
                this.this$0.frontFlashMode = "front_flash_off";
                this.this$0.frontFlashButton.setImageResource(R.drawable.ic_flash_off);
                PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_front_flash", "front_flash_off").apply();
            }
        }
    }
}
