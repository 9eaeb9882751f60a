/*
 * Turns taps on the camera preview into actions on MainActivity and collapses the open pro panels.
 * onTap first drops rapid repeats and clears the exit toast and countdown. Then, unless the
 * indicator is at index 6, it runs one branch: hide the drawer, restore controls during a
 * countdown, close the pro panel in collage mode, start a timed capture when gridStates entry 2 is
 * "touch_on", finish a pending capture when the tap lands in the shared static capture rectangle,
 * or else focus the camera on the tapped point. The focus branch then slides the bottom panels
 * away, the same slide onDismissPanels performs, guarded by MainActivity's isPendingShow flag.
 */
package com.cyvolix.coolcam.ui;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.camera.CameraController;
import com.cyvolix.coolcam.glessential.CameraState;
import com.cyvolix.coolcam.indicator.IndicatorState;
import com.cyvolix.coolcam.util.TimeFormatter;

import java.util.ArrayList;

final class PreviewGestureListener implements CameraState.GestureListener {
    final MainActivity this$0;

    PreviewGestureListener(MainActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onTap(MotionEvent motionEvent) {
        // Returns before touching any state when TimeFormatter.isTooFrequent reports true for
        // appDirectory, so even the toast and countdown stay as they are.
        if (TimeFormatter.isTooFrequent(this.this$0.appDirectory)) {
            return;
        }
        this.this$0.releaseExitToast();
        this.this$0.hideCountdown();
        // At indicator index 6 a tap only clears the toast and countdown; none of the branches
        // below run.
        if (IndicatorState.getCurrentIndex() == 6) {
            return;
        }
        // The branches are tried in order and only the first match runs; for example an open
        // drawer (VISIBLE is 0) is hidden with GONE (8) and the tap does nothing else, even while
        // a countdown is active.
        if (this.this$0.drawerLayout != null && this.this$0.drawerLayout.getVisibility() == 0) {
            this.this$0.drawerLayout.setVisibility(8);
        } else if (this.this$0.countdownActive) {
            this.this$0.restoreControls();
        } else if (this.this$0.collageButton.isSelected()) {
            MainActivity.closeProPanel();
        } else if (this.this$0.gridStates.get(2).equals("touch_on")) {
            this.this$0.startTimedCapture();
        } else {
            float currentX = motionEvent.getX();
            float currentY = motionEvent.getY();
            // The hit rectangle is rebuilt from MainActivity's static bounds on each tap, so
            // whatever last set those statics decides where a tap counts as a capture tap.
            this.this$0.captureHitRect.set(MainActivity.captureRectLeft, MainActivity.captureRectTop, MainActivity.captureRectRight, MainActivity.captureRectBottom);
            if (this.this$0.captureHitRect.contains(currentX, currentY)) {
                // On the video page a tap inside the rectangle is consumed with no action, and
                // focus is not moved either.
                if (!this.this$0.onVideoPage) {
                    this.this$0.finishPendingCapture();
                    // Zeroing the statics leaves an empty rectangle, which contains no point, so
                    // later taps fall through to focusing until the bounds are set again.
                    MainActivity.captureRectLeft = 0.0f;
                    MainActivity.captureRectTop = 0.0f;
                    MainActivity.captureRectRight = 0.0f;
                    MainActivity.captureRectBottom = 0.0f;
                    MobclickAgent.onEvent(this.this$0, "focus_click_photo");
                }
            } else {
                // Focus only runs with a non-null camera controller; the panel slide further down
                // runs either way.
                CameraController cameraController = this.this$0.cameraController.controller;
                if (cameraController != null) {
                    // Locks on the controller so its ready flag is read and the focus calls are
                    // made together, against any other code that synchronizes on the same object.
                    synchronized (cameraController) {
                        if (cameraController.ready) {
                            MobclickAgent.onEvent(this.this$0, "main_click_screen");
                            try {
                                // Any running focus is cancelled before the new area is set, and
                                // touchFocusActive is cleared so a rejected area leaves no stale
                                // touch point.
                                this.this$0.cameraController.cancelFocus();
                                CameraState cameraState = this.this$0.cameraController;
                                if (cameraState.controller != null) {
                                    cameraState.touchFocusActive = false;
                                    // The tap is in view pixels; updateCameraMatrix refreshes
                                    // cameraMatrix, and its inverse maps the point into the
                                    // coordinate space used for the focus area.
                                    float[] point = new float[]{motionEvent.getX(), motionEvent.getY()};
                                    cameraState.updateCameraMatrix();
                                    cameraState.cameraMatrix.invert(cameraState.inverseMatrix);
                                    cameraState.inverseMatrix.mapPoints(point);
                                    // Focus area of 100x100 in camera coordinates, kept inside [-1000, 1000]
                                    Rect rect = new Rect();
                                    // Example: a tap mapped to (980, -20) gives left 930 and right
                                    // 1030; right passes 1000, so it becomes 1000 and left 900,
                                    // while top -70 and bottom 30 stay. Each clamp keeps the box
                                    // 100 wide and 100 high.
                                    int x = (int) point[0];
                                    rect.left = x - 50;
                                    rect.right = x + 50;
                                    int y = (int) point[1];
                                    rect.top = y - 50;
                                    rect.bottom = y + 50;
                                    if (rect.left < -1000) {
                                        rect.left = -1000;
                                        rect.right = rect.left + 100;
                                    } else if (rect.right > 1000) {
                                        rect.right = 1000;
                                        rect.left = rect.right - 100;
                                    }
                                    if (rect.top < -1000) {
                                        rect.top = -1000;
                                        rect.bottom = rect.top + 100;
                                    } else if (rect.bottom > 1000) {
                                        rect.bottom = 1000;
                                        rect.top = rect.bottom - 100;
                                    }
                                    ArrayList<Camera.Area> arrayList = new ArrayList<>();
                                    // A single area with weight 1000, the top of the Camera.Area
                                    // weight range.
                                    arrayList.add(new Camera.Area(rect, 1000));
                                    // touchFocusX and touchFocusY keep the raw view coordinates,
                                    // not the mapped ones, and are set only when the camera
                                    // accepted the area.
                                    if (cameraState.controller.setFocusAreas(arrayList)) {
                                        cameraState.touchFocusActive = true;
                                        cameraState.touchFocusX = (int) motionEvent.getX();
                                        cameraState.touchFocusY = (int) motionEvent.getY();
                                    }
                                    // Focus is triggered even when setFocusAreas returned false.
                                    cameraState.triggerFocus();
                                }
                            } catch (RuntimeException runtimeException) {
                                MobclickAgent.onEvent(this.this$0, "camera_release_focus", runtimeException.getMessage());
                            }
                            // Back camera only: markFocusShootArea runs unless a countdown, the
                            // pro panel, a capture or a photo save is under way, and any
                            // RuntimeException from it is ignored.
                            if (!this.this$0.cameraConfig.isFacingFront) {
                                try {
                                    if (!(this.this$0.countdownActive || this.this$0.isProModeVisible() || this.this$0.cameraController.isCapturing || MainActivity.isSavingPhoto())) {
                                        MainActivity.markFocusShootArea(this.this$0);
                                    }
                                } catch (RuntimeException e) {
                                }
                            }
                        }
                    }
                }
                // Slides the panels out only when all three views exist and isPendingShow is still
                // false; setting it true below keeps a second tap from stacking another relative
                // translationYBy offset on bottomBarLayout.
                if (!(this.this$0.horizontalScrollViewLayout == null || this.this$0.bottomBarLayout == null || this.this$0.pendingIndicator == null || this.this$0.isPendingShow)) {
                    float f3 = (float) this.this$0.horizontalScrollViewLayout.getHeight();
                    // The scroll layout moves down by its own height over 300 ms; the listener is
                    // added after start and still gets the end callback, which comes on a later
                    // frame.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this.this$0.horizontalScrollViewLayout, "translationY", new float[]{0.0f, f3});
                    animator.setDuration(300);
                    animator.start();
                    animator.addListener(new TapSlideEndListener(this));
                    // All six pro panels are reset, and the label and bar background go INVISIBLE
                    // (4), which keeps their layout space.
                    this.this$0.resetIsoPanel();
                    this.this$0.resetScenePanel();
                    this.this$0.resetColorPanel();
                    this.this$0.resetWhiteBalancePanel();
                    this.this$0.resetExposurePanel();
                    this.this$0.resetFocusPanel();
                    this.this$0.proValueLabel.setVisibility(4);
                    this.this$0.bottomBarBackground.setVisibility(4);
                    this.this$0.isPendingShow = true;
                    // bottomBarLayout moves down by the same height in 100 ms and is brought to
                    // full opacity.
                    this.this$0.bottomBarLayout.animate().translationYBy(f3).alpha(1.0f).setDuration(100).start();
                }
            }
        }
    }

    @Override
    public final void onDismissPanels() {
        // Same checks, slide and panel reset as the last step of onTap, but the slide is finished
        // by DismissSlideEndListener instead of TapSlideEndListener.
        if (!(this.this$0.horizontalScrollViewLayout == null || this.this$0.bottomBarLayout == null || this.this$0.pendingIndicator == null || this.this$0.isPendingShow)) {
            float f = (float) this.this$0.horizontalScrollViewLayout.getHeight();
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.this$0.horizontalScrollViewLayout, "translationY", new float[]{0.0f, f});
            animator.setDuration(300);
            animator.start();
            animator.addListener(new DismissSlideEndListener(this));
            this.this$0.resetIsoPanel();
            this.this$0.resetScenePanel();
            this.this$0.resetColorPanel();
            this.this$0.resetWhiteBalancePanel();
            this.this$0.resetExposurePanel();
            this.this$0.resetFocusPanel();
            this.this$0.proValueLabel.setVisibility(4);
            this.this$0.bottomBarBackground.setVisibility(4);
            this.this$0.isPendingShow = true;
            this.this$0.bottomBarLayout.animate().translationYBy(f).alpha(1.0f).setDuration(100).start();
        }
    }
}
