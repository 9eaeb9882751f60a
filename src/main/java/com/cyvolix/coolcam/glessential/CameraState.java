package com.cyvolix.coolcam.glessential;

import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolix.coolcam.camera.CameraController;
import com.cyvolix.coolcam.camera.CameraEngine;
import com.cyvolix.coolcam.ui.MainUI;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen's camera: the controller of its parameters, what it offers to the pro panels,
 * touch focus, the preview ratio, and the gestures on the preview. It joins the renderer's camera
 * engine to the renderer and its GL view: preview frames go to the renderer as command 0, and new
 * frames ask the view to draw.
 */
public class CameraState implements Camera.PreviewCallback, View.OnTouchListener {
    // Set by restart() until the camera's preview starts again.
    public static boolean isSwitchingCamera;
    public final CameraController controller;
    public final GLRender glRender;
    public final CameraSurface preview;
    // Paints the information over the preview for CanvasView; set by the camera screen.
    public MainUI renderer;
    // What the camera offers; null for a setting that it lacks. Focus modes are named
    // "focus_mode_" + the camera's name for them.
    public List<String> isoValues;
    public List<String> sceneValues;
    public List<String> whiteBalanceValues;
    public List<String> colorValues;
    public List<String> focusValues;
    // EV per exposure compensation index
    public float stepSize;
    // Set by the camera screen while a picture is being taken.
    public boolean isCapturing;
    // While 2, the focus panel's choice is stored but not sent to the camera.
    public int mode;
    // Nothing is drawn over the preview while set.
    public boolean isLocked;
    // Camera focus coordinates (-1000..1000) to view pixels, and back.
    public final Matrix cameraMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public boolean touchFocusActive;
    public int touchFocusX;
    public int touchFocusY;
    // 0 focusing, 1 focused, 3 failed
    public int focusState;
    // When the running focus began; -1 when none runs.
    public long focusStartTime = -1;
    public long recordStartTime;
    public long pausedDuration;
    // The position in a collage; 0 starts a new one.
    public int collageIndex;
    private final CameraEngine engine;
    private final GLRootView view;
    private final GestureDetector gestureDetector;
    private GestureListener gestureListener;
    private ModeSwitchListener modeSwitchListener;
    private String ratio;
    private float downX;
    private float downY;
    private boolean flung;

    public CameraState(GLRender glRender, GLRootView view) {
        this.glRender = glRender;
        this.engine = glRender.cameraConfig;
        this.controller = engine.controller;
        this.view = view;
        this.preview = new CameraSurface(view);
        glRender.glView = view;
        engine.glView = view;
        engine.previewCallback = this;
        engine.previewListener = new Runnable() {
            @Override
            public void run() {
                CameraState.isSwitchingCamera = false;
                CameraState.this.readCapabilities();
            }
        };
        this.gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (CameraState.this.gestureListener != null) {
                    CameraState.this.gestureListener.onTap(e);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null) {
                    CameraState.this.flung = true;
                    CameraState.this.onSwipe(e2.getX() - e1.getX(), e2.getY() - e1.getY(), true);
                }
                return true;
            }
        });
        view.setOnTouchListener(this);
    }

    public final void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    public final void setModeSwitchListener(ModeSwitchListener listener) {
        this.modeSwitchListener = listener;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        glRender.enqueueCommand(0, data, camera);
    }

    /**
     * A tap goes to the gesture listener. A vertical swipe or fling switches the camera; a
     * horizontal one moves to the next or previous mode, a fling as the automatic scroll.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            flung = false;
        }
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !flung) {
            onSwipe(event.getX() - downX, event.getY() - downY, false);
        }
        return true;
    }

    private void onSwipe(float dx, float dy, boolean fling) {
        // A swipe is at least 50 dp long.
        if (modeSwitchListener == null || Math.max(Math.abs(dx), Math.abs(dy)) < 50 * view.getResources().getDisplayMetrics().density) {
            return;
        }
        if (gestureListener != null) {
            gestureListener.onDismissPanels();
        }
        if (Math.abs(dy) > Math.abs(dx)) {
            if (dy < 0) {
                modeSwitchListener.onSwipeUp();
            } else {
                modeSwitchListener.onSwipeDown();
            }
        } else if (dx < 0) {
            if (fling) {
                modeSwitchListener.onFlingNext();
            } else {
                modeSwitchListener.onSwipeNext();
            }
        } else if (fling) {
            modeSwitchListener.onFlingPrevious();
        } else {
            modeSwitchListener.onSwipePrevious();
        }
    }

    /**
     * Opens the camera again, facing the way the renderer asks (useFrontCamera). Its preview
     * starts with the controller's startPreview.
     */
    public final void restart() {
        isSwitchingCamera = true;
        engine.stopPreview();
        engine.releaseCamera();
        engine.openCamera(glRender.useFrontCamera);
    }

    /**
     * Reads what the camera offers again and applies the stored pro settings.
     */
    public final void refresh() {
        readCapabilities();
        controller.updatePreview();
    }

    private void readCapabilities() {
        Camera.Parameters parameters = controller.getParameters();
        if (parameters == null) {
            return;
        }
        isoValues = CameraController.getIsoValues(parameters);
        sceneValues = parameters.getSupportedSceneModes();
        whiteBalanceValues = parameters.getSupportedWhiteBalance();
        colorValues = parameters.getSupportedColorEffects();
        List<String> focusModes = parameters.getSupportedFocusModes();
        focusValues = null;
        if (focusModes != null) {
            focusValues = new ArrayList<>();
            for (String focusMode : focusModes) {
                focusValues.add("focus_mode_" + focusMode);
            }
        }
        stepSize = parameters.getExposureCompensationStep();
    }

    public final boolean isFlashModeSupported(String flashMode) {
        return controller.isFlashModeSupported(flashMode);
    }

    /**
     * Sets a focus mode named "focus_mode_" + the camera's name, dropping the touched focus area
     * unless keepTouchFocus, and starts a focus run when autoFocus is set.
     */
    public final void setFocusMode(String focusValue, boolean keepTouchFocus, boolean autoFocus) {
        if (controller.setFocusMode(focusValue.substring("focus_mode_".length()), keepTouchFocus)) {
            if (!keepTouchFocus) {
                touchFocusActive = false;
            }
            if (autoFocus) {
                triggerFocus();
            }
        }
    }

    /**
     * Starts a focus run where the focus mode takes one (auto, macro); its result becomes
     * focusState.
     */
    public final void triggerFocus() {
        Camera.Parameters parameters = controller.getParameters();
        if (parameters == null || !(Camera.Parameters.FOCUS_MODE_AUTO.equals(parameters.getFocusMode())
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(parameters.getFocusMode()))) {
            return;
        }
        focusState = 0;
        focusStartTime = System.currentTimeMillis();
        controller.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                CameraState.this.focusState = success ? 1 : 3;
                CameraState.this.focusStartTime = -1;
            }
        });
    }

    public final void cancelFocus() {
        controller.cancelAutoFocus();
        focusStartTime = -1;
    }

    /**
     * Sets cameraMatrix from the camera's turn and the view's size; the front camera's coordinates
     * are mirrored.
     */
    public final void updateCameraMatrix() {
        cameraMatrix.setScale(engine.isFacingFront ? -1 : 1, 1);
        cameraMatrix.postRotate(engine.isFacingFront ? (360 - engine.cameraRotation) % 360 : engine.cameraRotation);
        cameraMatrix.postScale(view.getWidth() / 2000.0f, view.getHeight() / 2000.0f);
        cameraMatrix.postTranslate(view.getWidth() / 2.0f, view.getHeight() / 2.0f);
    }

    public final void lockExposure() {
        controller.lockExposure();
    }

    public final float getZoomRatio() {
        return controller.getZoomRatio();
    }

    /**
     * The preview's ratio, as "4x3", "1x1" or "fs".
     */
    public final void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public final boolean isRatio(String ratio) {
        return ratio.equals(this.ratio);
    }

    /**
     * Whether the camera takes pictures of the ratio ("4x3", "1x1", ...).
     */
    public final boolean hasRatio(String ratio) {
        Camera.Parameters parameters = controller.getParameters();
        String[] sides = ratio.split("x");
        if (parameters == null || sides.length != 2) {
            return false;
        }
        float wanted = Float.parseFloat(sides[0]) / Float.parseFloat(sides[1]);
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (Math.abs((float) size.width / size.height - wanted) < 0.01f) {
                return true;
            }
        }
        return false;
    }

    public final void setCollageIndex(int index) {
        this.collageIndex = index;
    }

    public final void setTiltShift(boolean enabled) {
        glRender.setTiltShiftEnabled(enabled);
    }

    public final void setLineTiltShift(boolean enabled) {
        glRender.setLineTiltShiftEnabled(enabled);
    }

    public final void stopRecording() {
        glRender.stopVideoRecording();
    }

    public interface GestureListener {
        void onTap(MotionEvent motionEvent);

        void onDismissPanels();
    }

    public interface ModeSwitchListener {
        void onSwipeUp();

        void onSwipeDown();

        void onSwipeNext();

        void onSwipePrevious();

        void onFlingNext();

        void onFlingPrevious();
    }
}
