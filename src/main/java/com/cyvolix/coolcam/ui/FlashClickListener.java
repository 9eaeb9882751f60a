/*
 * Handles the rear flash button. After clearing the exit toast and countdown, it stops if the
 * camera folder is unavailable or the camera is not ready. It then picks the next mode for the
 * current page, applies it to the CameraController and updates the icon. The mode string kept in
 * flashMode is the shared state that FlashModeRunnable later reapplies.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.camera.CameraController;
import com.cyvolix.coolcam.util.CameraFolderHelper;

import java.util.ArrayList;
import java.util.List;

final class FlashClickListener implements View.OnClickListener {
    final MainActivity this$0;

    FlashClickListener(MainActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * While onVideoPage, toggles off/torch without saving. While foodModeOn, toggles off/torch and
     * saves the food torch preference. Otherwise cycles four modes and saves preference_flash.
     */
    public final void onClick(View view) {
        this.this$0.releaseExitToast();
        this.this$0.hideCountdown();
        if (CameraFolderHelper.isUnavailable(this.this$0.appDirectory)) {
            return;
        }
        if (!MainActivity.isCameraReady) {
            return;
        }
        // The controller is read from the activity's camera state; the support check in the cycle
        // branch is made on that camera state, not on the controller.
        CameraController cameraController = this.this$0.cameraController.controller;
        if (this.this$0.onVideoPage) {
            if (this.this$0.flashMode.equals("flash_off")) {
                this.this$0.flashMode = "flash_torch";
                cameraController.setFlashMode(this.this$0.flashMode);
                this.this$0.flashButton.setImageResource(R.drawable.ic_flash_on);
                return;
            }
            this.this$0.flashMode = "flash_off";
            cameraController.setFlashMode(this.this$0.flashMode);
            this.this$0.flashButton.setImageResource(R.drawable.ic_flash_off);
            return;
        } else if (this.this$0.foodModeOn) {
            // One editor collects the food-mode torch flag from either branch and is committed by
            // the single apply below.
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.this$0).edit();
            if (this.this$0.flashMode.equals("flash_off")) {
                this.this$0.flashMode = "flash_torch";
                cameraController.setFlashMode(this.this$0.flashMode);
                this.this$0.flashButton.setImageResource(R.drawable.ic_food_flash_torch);
                edit.putBoolean("preference_open_torch_in_food", true);
            } else {
                this.this$0.flashMode = "flash_off";
                cameraController.setFlashMode(this.this$0.flashMode);
                this.this$0.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                edit.putBoolean("preference_open_torch_in_food", false);
            }
            edit.apply();
            return;
        } else {
            List list = new ArrayList();
            list.add("flash_off");
            list.add("flash_auto");
            list.add("flash_on");
            list.add("flash_torch");
            // Next flash mode, wrapping around to the first one
            int indexOf = list.indexOf(this.this$0.flashMode);
            String str = (String) list.get(indexOf != list.size() - 1 ? indexOf + 1 : 0);
            // If the next mode is unsupported, the camera, icon and flashMode stay as they are, so
            // each tap retries the same next mode while the current mode is saved again.
            if (this.this$0.cameraController.isFlashModeSupported(str)) {
                MobclickAgent.onEvent(this.this$0, "main_click_" + str);
                cameraController.setFlashMode(str);
                // getFlashIcons must map each supported mode string to a drawable id, because the
                // Integer is unboxed here.
                this.this$0.flashButton.setImageResource(((Integer) MainActivity.getFlashIcons().get(str)).intValue());
                this.this$0.flashMode = str;
            }
            PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_flash", this.this$0.flashMode).apply();
            return;
        }
    }
}
