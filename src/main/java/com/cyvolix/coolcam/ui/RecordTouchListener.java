/*
 * Handles long presses on the shutter. When the camera is ready and collage mode is off, a press
 * checks the microphone permission, clears stickers and countdowns, scales up the progress ring
 * and queues message 275 for 350 ms later. Release then either drops that message or stops the
 * recording. Otherwise, on the photo page with HDR off and no collage, a press sets a held-capture
 * state and release clears it.
 */
package com.cyvolix.coolcam.ui;

import android.os.Handler;

import com.blankj.utilcode.util.PermissionUtils;
import com.base.common.toast.ToastUtils;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.ui.module.TakePhotoButton;

final class RecordTouchListener implements TakePhotoButton.OnRecordListener {
    final MainActivity activity;

    RecordTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongPressStart() {
        if (CameraApp.cameraReady && !activity.isCollageMode) {
            try {
                // Without the audio permission, the press only requests it. If the check itself
                // throws, a denied-forever toast is shown instead, and any failure of that toast
                // is ignored.
                if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                    activity.requestMicrophonePermission();
                    return;
                }
            } catch (Exception e) {
                try {
                    ToastUtils.makeText(this.activity, R.string.microphone_permission_denied_forever_message).show();
                    return;
                } catch (Exception e1) {
                    return;
                }
            }
            try {
                if (activity.hasStickers()) {
                    activity.stickerView.dismiss();
                }
                if (activity.isCountdownRunning()) {
                    activity.cancelCountdown();
                }
                activity.cancelCountdownUi();
                activity.hideCountdown();
                MainActivity.resetProgressAnimation();
                activity.progressBar.setVisibility(0);
                // Screens with a ratio strictly between 1.8 and 1.9 scale the ring to 1.3 and all
                // others to 1.2, both over 350 ms, which matches the message delay.
                if (MainActivity.screenRatio > 1.8d && MainActivity.screenRatio < 1.9d) {
                    activity.progressBar.animate().scaleX(1.3f).scaleY(1.3f).setDuration(350).start();
                } else {
                    activity.progressBar.animate().scaleX(1.2f).scaleY(1.2f).setDuration(350).start();
                }
                activity.recordHandler.sendEmptyMessageDelayed(275, 350);
            } catch (Exception e) {
            }
        } else if (!activity.onVideoPage && !activity.gridStates.get(0).equals("hdr_on") && !activity.isCollageMode) {
            activity.isShowingGallery = true;
            activity.cancelCountdownUi();
            CameraApp.captureHeld = true;
            activity.delayHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onLongPressEnd() {
        if (CameraApp.cameraReady && !activity.isCollageMode) {
            // If CameraApp.recording is not set, queued message 275 is dropped and the timers and
            // progress are reset without stopping anything.
            if (!CameraApp.recording) {
                activity.recordHandler.removeMessages(275);
                activity.stopHideTimers();
                activity.resetTimerProgress();
                MainActivity.resetProgressAnimation();
                return;
            }
            CameraApp.recording = false;
            if (activity.shutterButton != null) {
                if (MainActivity.screenRatio > 1.8d) {
                    activity.shutterButton.setImageResource(R.drawable.ic_record_s8);
                } else {
                    activity.shutterButton.setImageResource(R.drawable.ic_record);
                }
            }
            // Presses shorter than 1200 ms or longer than 10000 ms stop after a delay of 1900 ms
            // minus the time held; for example, 500 ms held gives a 1400 ms delay. Above 1900 ms
            // the delay is negative and the task runs as soon as possible. Presses inside the
            // range stop at once below.
            if (System.currentTimeMillis() - activity.longPressStartTime < 1200 || System.currentTimeMillis() - activity.longPressStartTime > 10000) {
                new Handler().postDelayed(new RecordStopTask(this), 1900 - (System.currentTimeMillis() - activity.longPressStartTime));
                return;
            }
            MainActivity.resetProgressAnimation();
            activity.stopHideTimers();
            activity.resetTimerProgress();
            if (activity.cameraController != null) {
                activity.cameraController.stopRecording();
                activity.enableMoreButton();
                return;
            }
            return;
        }
        if (!activity.onVideoPage && !activity.gridStates.get(0).equals("hdr_on") && !activity.isCollageMode) {
            activity.isShowingGallery = false;
            MainActivity.resetRecordingState(activity);
            CameraApp.captureHeld = false;
            activity.countdownLabel.setText("");
            activity.countdownLabel.setVisibility(8);
        }
    }
}
