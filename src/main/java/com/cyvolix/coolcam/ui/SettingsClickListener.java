/*
 * Opens CameraSettingsActivity from the main screen once the camera is ready. It first cancels a
 * running countdown and stops recording, logs the click, and then starts the activity only when
 * ScreenUtils.isBlocked is false for appDirectory, passing the camera facing and collage mode as
 * extras.
 */
package com.cyvolix.coolcam.ui;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.ScreenUtils;

final class SettingsClickListener implements View.OnClickListener {
    final MainActivity this$0;

    SettingsClickListener(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public final void onClick(View view) {
        if (!MainActivity.isCameraReady) {
            return;
        }
        MainActivity mainActivity = this.this$0;
        // The countdown and recording are stopped even when the settings screen then does not
        // open.
        if (mainActivity.isCountdownRunning()) {
            mainActivity.cancelCountdown();
        }
        mainActivity.stopRecording();
        MobclickAgent.onEvent(mainActivity, "main_click_setting");
        if (!ScreenUtils.isBlocked(mainActivity.appDirectory)) {
            Intent intent = new Intent(mainActivity, CameraSettingsActivity.class);
            intent.putExtra("isCameraFacingFront", mainActivity.cameraConfig.isFacingFront);
            intent.putExtra("isCollageMode", mainActivity.isCollageMode);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP: if the settings activity is already in the
            // task, the activities above it are cleared instead of a second copy being stacked.
            intent.setFlags(67108864);
            mainActivity.startActivity(intent);
            // Plays activity_in for the new screen; 0 means no exit animation for this one.
            mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        }
    }
}
