/*
 * Reads the current rendered frame and shows it behind a blur on the UI thread. After 500 ms it
 * queues a rotation task on the main filter chain and restarts the camera controller. A rebuild
 * step, queued after the rotation task on the same chain, hops back to the UI thread to recreate
 * the controls. That rebuild also sends command 5 to the renderer, which decides when to restart
 * the preview and remove the blur. The rebuild ends by setting the static auto-mode flag, which
 * the zoom toggle listeners check before reacting to taps.
 */
package com.cyvolix.coolcam.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.camera.CameraController;
import com.cyvolix.coolcam.glessential.GLRender;
import com.cyvolix.coolcam.glessential.CameraSwitchRotationRunnable;
import com.cyvolix.coolcam.indicator.IndicatorState;

/**
 * Covers the preview with a blurred still frame, restarts the render chain and camera behind it,
 * then rebuilds the controls and removes the blur. View work is always posted to the UI thread.
 * The post-restart step is queued on mainFilterChain after the CameraSwitchRotationRunnable task.
 */
final class SnapshotRunnable implements Runnable {
    final MainActivity activity;
    /**
     * Only modes 0, 1 and 2 pass the snapshot to setBlurredImage; any other value shows the blur
     * container without setting a new image.
     */
    final int mode;

    SnapshotRunnable(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The snapshot buffer is created before the frame is read. The flipped bitmap is held in a
        // final local so the UI-thread runnable can capture it.
        activity.glRender.createSnapshotBuffer();
        Bitmap bitmap = activity.glRender.readSnapshot();
        final Bitmap flipped = activity.glRender.flipBitmap(bitmap);
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.blurContainer.setVisibility(View.VISIBLE);
                if (mode == 1 || mode == 0) {
                    activity.setBlurredImage(flipped);
                } else if (mode == 2) {
                    activity.setBlurredImage(flipped);
                }
                // The restart waits 500 ms after the blur container is made visible, so the
                // preview stays covered while the camera restarts.
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        GLRender render = activity.glRender;
                        // The rotation task is queued on the chain before restart() is called.
                        // afterRestart is queued after it, so on that chain the rotation runs
                        // first.
                        render.mainFilterChain.runOnDraw(new CameraSwitchRotationRunnable(render));
                        activity.cameraController.restart();
                        GLRender render1 = activity.glRender;
                        Runnable afterRestart = new Runnable() {
                            @Override
                            public final void run() {
                                // afterRestart runs wherever the filter chain runs its draw tasks,
                                // so all view work is posted back to the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        activity.createSubCanvas();
                                        activity.initExposureControl();
                                        // isProModeVisible() is checked twice: once before the
                                        // manual-control calls and again after them. The second
                                        // check therefore sees any change those calls made.
                                        if (activity.isProModeVisible()) {
                                            activity.showManualControls();
                                            activity.resetControlPanels();
                                            if (activity.glRender.useFrontCamera) {
                                                activity.focusLayout.setVisibility(View.GONE);
                                            } else {
                                                activity.focusLayout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        if (!activity.isProModeVisible()) {
                                            activity.refreshSideControls();
                                        }
                                        // The command's body runs later on the renderer. The calls
                                        // after this enqueue, ending with isAutoMode = true, do
                                        // not wait for it.
                                        activity.glRender.enqueueCommand(5, new Runnable() {
                                            @Override
                                            public final void run() {
                                                long elapsed = System.currentTimeMillis() - activity.lastRotateTime;
                                                // If less than a second has passed since
                                                // lastRotateTime, the remainder is waited out first.
                                                // For example, an elapsed time of 300 ms gives a 700
                                                // ms delay. Otherwise the same steps run at once.
                                                if (elapsed < 1000L) {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                @Override
                                                                public final void run() {
                                                                    CameraController controller = activity.cameraController.controller;
                                                                    if (controller != null) {
                                                                        // The preview is started before the blur container
                                                                        // is hidden, so the blur comes off a running
                                                                        // preview. A null controller skips only the preview
                                                                        // start.
                                                                        controller.startPreview();
                                                                    }
                                                                    activity.orientationHelper.enable();
                                                                    activity.blurContainer.setVisibility(View.GONE);
                                                                    if (!activity.isProModeVisible()) {
                                                                        activity.updateRecordingState();
                                                                    }
                                                                    // Tilt-shift is switched off and turned back on 200
                                                                    // ms later so that it is applied again after the
                                                                    // restart. The controller is checked again inside
                                                                    // the delayed task in case it has been cleared by
                                                                    // then.
                                                                    if (activity.isTiltShiftOn() && activity.cameraController != null) {
                                                                        activity.cameraController.setTiltShift(false);
                                                                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                            @Override
                                                                            public final void run() {
                                                                                if (activity.cameraController != null) {
                                                                                    activity.cameraController.setTiltShift(true);
                                                                                }
                                                                            }
                                                                        }, 200);
                                                                    }
                                                                    // Line tilt-shift goes through the same off-then-on
                                                                    // cycle with a 200 ms gap.
                                                                    if (activity.isLineTiltShiftOn() && activity.cameraController != null) {
                                                                        activity.cameraController.setLineTiltShift(false);
                                                                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                            @Override
                                                                            public final void run() {
                                                                                if (activity.cameraController != null) {
                                                                                    activity.cameraController.setLineTiltShift(true);
                                                                                }
                                                                            }
                                                                        }, 200);
                                                                    }
                                                                    activity.rotateUI();
                                                                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public final void run() {
                                                                            // 200 ms after rotateUI, when the indicator index is
                                                                            // 1, the activity either restores full opacity on
                                                                            // the pro_mode view or, if a pending show is
                                                                            // flagged, shows the pending indicator. The
                                                                            // zoom-lens visibility is then refreshed.
                                                                            if (IndicatorState.getCurrentIndex() == 1) {
                                                                                if (!activity.isPendingShow) {
                                                                                    activity.findViewById(R.id.pro_mode).setAlpha(1.0F);
                                                                                } else if (activity.pendingIndicator != null) {
                                                                                    activity.pendingIndicator.setVisibility(View.VISIBLE);
                                                                                }
                                                                            }
                                                                            activity.updateZoomLensVisibility();
                                                                        }
                                                                    }, 200);
                                                                }
                                                            }, 1000 - elapsed);
                                                        }
                                                    });
                                                } else {
                                                    // Same sequence as the delayed branch, run straight
                                                    // away on the UI thread because at least a second
                                                    // has already passed since the last rotation.
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            CameraController controller = activity.cameraController.controller;
                                                            if (controller != null) {
                                                                controller.startPreview();
                                                            }
                                                            activity.orientationHelper.enable();
                                                            activity.blurContainer.setVisibility(View.GONE);
                                                            if (!activity.isProModeVisible()) {
                                                                activity.updateRecordingState();
                                                            }
                                                            if (activity.isTiltShiftOn() && activity.cameraController != null) {
                                                                activity.cameraController.setTiltShift(false);
                                                                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public final void run() {
                                                                        if (activity.cameraController != null) {
                                                                            activity.cameraController.setTiltShift(true);
                                                                        }
                                                                    }
                                                                }, 200);
                                                            }
                                                            if (activity.isLineTiltShiftOn() && activity.cameraController != null) {
                                                                activity.cameraController.setLineTiltShift(false);
                                                                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public final void run() {
                                                                        if (activity.cameraController != null) {
                                                                            activity.cameraController.setLineTiltShift(true);
                                                                        }
                                                                    }
                                                                }, 200);
                                                            }
                                                            activity.rotateUI();
                                                            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                @Override
                                                                public final void run() {
                                                                    if (IndicatorState.getCurrentIndex() == 1) {
                                                                        if (!activity.isPendingShow) {
                                                                            activity.findViewById(R.id.pro_mode).setAlpha(1.0F);
                                                                        } else if (activity.pendingIndicator != null) {
                                                                            activity.pendingIndicator.setVisibility(View.VISIBLE);
                                                                        }
                                                                    }
                                                                    activity.updateZoomLensVisibility();
                                                                }
                                                            }, 200);
                                                        }
                                                    });
                                                }
                                            }
                                        }, null);
                                        // These refreshes run on the UI thread as soon as command
                                        // 5 is enqueued.
                                        activity.updateDisplayAndControls();
                                        activity.adjustFilterPanel();
                                        activity.initFocusSeekBars();
                                        activity.updateVideoSizeIcons();
                                        activity.initBlurView();
                                        // Auto mode is turned on only at the end of the rebuild,
                                        // so until then the front and rear zoom toggle listeners
                                        // return without acting.
                                        MainActivity.isAutoMode = true;
                                    }
                                });
                            }
                        };
                        // Enqueued after the restart so the rebuild follows the rotation task on
                        // the same chain.
                        render1.mainFilterChain.runOnDraw(afterRestart);
                    }
                }, 500);
            }
        });
    }
}
