/*
 * Handles the record button in three states. While recording, the static isControlsVisible flag
 * decides whether a click pauses or resumes. A pause notes the pause time, pauses the muxer's
 * audio and video tracks and blinks the time label. A resume adds the pause to pausedDuration,
 * resumes the tracks and stops the blink. When not recording but the gallery is idle, auto mode
 * saves the current result; otherwise a generating message is shown.
 */
package com.cyvolix.coolcam.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.base.common.toast.ToastUtils;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.recorder.MediaMuxerWrapper;
import com.cyvolix.coolcam.glessential.CameraState;
import com.cyvolix.coolcam.util.ScreenUtils;

final class RecordButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    RecordButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // While recording, each click toggles between pausing and resuming the recording.
        if (activity.isRecording) {
            // A false isControlsVisible means recording is running, so this click pauses it. The
            // flag is static, so every instance of the activity sees the same value.
            if (!MainActivity.isControlsVisible) {
                MainActivity.isControlsVisible = true;
                // With no camera controller, only the icon and the blinking change; timing and
                // tracks are left as they are.
                if (activity.cameraController != null) {
                    CameraState cameraState = activity.cameraController;
                    // recordStartTime is reused here to hold the moment the pause began, which the
                    // resume branch subtracts from the current time.
                    cameraState.recordStartTime = System.currentTimeMillis();
                    if (cameraState.glRender != null) {
                        MediaMuxerWrapper recordingTrack = cameraState.glRender.mediaMuxer;
                        if (recordingTrack != null) {
                            // Each track is null-checked on its own, so either one may be absent
                            // and the other is still paused.
                            if (recordingTrack.audioTrack != null) {
                                recordingTrack.audioTrack.pause();
                            }
                            if (recordingTrack.videoTrack != null) {
                                recordingTrack.videoTrack.pause();
                            }
                        }
                    }
                }
                activity.avatarView.setImageResource(R.drawable.ic_video_pause);
                View recordTimeLayout = activity.findViewById(R.id.ll_video_time);
                // The animator is built once and reused. It fades the time label from 0 to 1 to 0
                // every second and repeats until it is canceled on resume.
                if (activity.mRecordAnimator == null) {
                    activity.mRecordAnimator = ObjectAnimator.ofFloat(recordTimeLayout, "alpha", 0.0f, 1.0f, 0.0f);
                    activity.mRecordAnimator.setRepeatMode(ValueAnimator.RESTART);
                    activity.mRecordAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    activity.mRecordAnimator.setDuration(1000);
                }
                activity.mRecordAnimator.start();

            } else {
                MainActivity.isControlsVisible = false;
                if (activity.cameraController != null) {
                    CameraState cameraState = activity.cameraController;
                    // On resume, the pause length is added to pausedDuration, and the start moves
                    // on by all the pauses so far. For example, starting at 1000, pausing at 5000
                    // and resuming at 8000 adds 3000 and shows 4 s, as at the pause.
                    cameraState.pausedDuration += System.currentTimeMillis() - cameraState.recordStartTime;
                    cameraState.recordStartTime = activity.longPressStartTime + cameraState.pausedDuration;
                    if (cameraState.glRender != null) {
                        MediaMuxerWrapper recordingTrack = cameraState.glRender.mediaMuxer;
                        if (recordingTrack != null) {
                            if (recordingTrack.audioTrack != null) {
                                recordingTrack.audioTrack.resume();
                            }
                            if (recordingTrack.videoTrack != null) {
                                recordingTrack.videoTrack.resume();
                            }
                        }
                    }
                }
                activity.avatarView.setImageResource(R.drawable.ic_video_play);
                View recordAnimationLayout = activity.findViewById(R.id.ll_video_time);
                // The label is set fully visible because canceling the blink does not restore its
                // opacity.
                recordAnimationLayout.setAlpha(1);
                if (activity.mRecordAnimator != null) {
                    activity.mRecordAnimator.cancel();
                }
            }
        } else if (activity.isGalleryIdle) {
            // Outside auto mode, a click in this state does nothing.
            if (!MainActivity.isAutoMode) {
                return;
            }
            activity.closePanels();
            activity.enableMoreButton();
            MainActivity.saveCurrentResult(activity);
        } else {
            // Otherwise shows a short toast at the bottom (gravity 80), raised by a third of the
            // screen height, with a video or image message depending on onVideoPage. Any failure is
            // ignored.
            try {
                int screenHeight = ScreenUtils.getScreenHeight();
                ToastUtils wifiEntriesLabel = ToastUtils.makeText(this.activity, "");
                View generatingView = View.inflate(this.activity, R.layout.toast_generating_view, null);
                TextView generatingText = generatingView.findViewById(R.id.text);
                if (activity.onVideoPage) {
                    generatingText.setText("Generating video");
                } else {
                    generatingText.setText(this.activity.getResources().getString(R.string.generating_image));
                }
                wifiEntriesLabel.setView(generatingView);
                wifiEntriesLabel.setDuration(0);
                wifiEntriesLabel.setGravity(80, 0, screenHeight / 3);
                wifiEntriesLabel.show();
            } catch (Exception e) {

            }
        }
    }
}
