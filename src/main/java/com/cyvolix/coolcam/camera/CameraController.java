package com.cyvolix.coolcam.camera;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;

/**
 * The open camera's parameters: exposure, flash, focus, zoom, and the scene, white balance, colour
 * effect and ISO stored by the pro panels, and the grid's noise reduction. A change the camera
 * refuses throws RuntimeException, as Camera.setParameters does. Callers lock on this object to
 * check ready and change the camera together.
 */
public class CameraController {
    // True while the preview runs.
    public boolean ready;
    private final CameraEngine engine;

    CameraController(CameraEngine engine) {
        this.engine = engine;
    }

    /**
     * The open camera's parameters, or null when none is open.
     */
    public final Camera.Parameters getParameters() {
        Camera camera = engine.camera;
        return camera == null ? null : camera.getParameters();
    }

    /**
     * Null when no camera is open or it has no exposure compensation.
     */
    public final ExposureInfo getExposure() {
        Camera.Parameters parameters = getParameters();
        if (parameters == null || parameters.getMinExposureCompensation() == parameters.getMaxExposureCompensation()) {
            return null;
        }
        ExposureInfo info = new ExposureInfo();
        info.exposureIndex = parameters.getExposureCompensation();
        return info;
    }

    /**
     * Sets the exposure compensation index; its EV is the index times the camera's step.
     */
    public final void setExposureCompensation(int index) {
        Camera.Parameters parameters = engine.camera.getParameters();
        parameters.setExposureCompensation(index);
        engine.camera.setParameters(parameters);
    }

    /**
     * Takes the app's names flash_off, flash_auto, flash_on and flash_torch; a mode the camera
     * lacks is left alone.
     */
    public final void setFlashMode(String flashMode) {
        Camera.Parameters parameters = getParameters();
        if (parameters != null && isFlashModeSupported(flashMode)) {
            parameters.setFlashMode(flashMode.substring("flash_".length()));
            engine.camera.setParameters(parameters);
        }
    }

    public final boolean isFlashModeSupported(String flashMode) {
        Camera.Parameters parameters = getParameters();
        return parameters != null && flashMode.startsWith("flash_")
                && contains(parameters.getSupportedFlashModes(), flashMode.substring("flash_".length()));
    }

    /**
     * Applies the scene, white balance, colour effect, ISO and noise reduction stored in the
     * settings, each where the camera offers it.
     */
    public final void updatePreview() {
        Camera camera = engine.camera;
        if (camera == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(engine.context);
        Camera.Parameters parameters = camera.getParameters();
        String scene = prefs.getString("preference_scene", "auto");
        if (contains(parameters.getSupportedSceneModes(), scene)) {
            parameters.setSceneMode(scene);
        }
        String whiteBalance = prefs.getString("preference_white_balance", "auto");
        if (contains(parameters.getSupportedWhiteBalance(), whiteBalance)) {
            parameters.setWhiteBalance(whiteBalance);
        }
        String color = prefs.getString("preference_color", "none");
        if (contains(parameters.getSupportedColorEffects(), color)) {
            parameters.setColorEffect(color);
        }
        String iso = prefs.getString("preference_iso", "auto");
        if (contains(getIsoValues(parameters), iso)) {
            parameters.set("iso", iso);
        }
        // Noise reduction under the vendor keys denoise and denoise-values.
        String denoise = prefs.getBoolean("preference_noise_reduction", false) ? "denoise-on" : "denoise-off";
        String denoiseValues = parameters.get("denoise-values");
        if (denoiseValues != null && Arrays.asList(denoiseValues.split(",")).contains(denoise)) {
            parameters.set("denoise", denoise);
        }
        camera.setParameters(parameters);
    }

    /**
     * The ISO values the camera offers (the vendor key iso-values), or null when it names none.
     */
    public static List<String> getIsoValues(Camera.Parameters parameters) {
        String values = parameters.get("iso-values");
        return values == null ? null : Arrays.asList(values.split(","));
    }

    /**
     * Focuses, and meters where the camera can, on the given areas (coordinates -1000..1000).
     * Returns false when the camera takes no focus areas.
     */
    public final boolean setFocusAreas(List<Camera.Area> areas) {
        Camera.Parameters parameters = engine.camera.getParameters();
        if (parameters.getMaxNumFocusAreas() == 0) {
            return false;
        }
        // Areas are used only by the auto and macro modes.
        if (contains(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        parameters.setFocusAreas(areas);
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        engine.camera.setParameters(parameters);
        return true;
    }

    /**
     * Sets a focus mode that the camera offers, clearing the focus areas unless keepAreas; false
     * when the camera lacks the mode.
     */
    public final boolean setFocusMode(String focusMode, boolean keepAreas) {
        Camera.Parameters parameters = getParameters();
        if (parameters == null || !contains(parameters.getSupportedFocusModes(), focusMode)) {
            return false;
        }
        parameters.setFocusMode(focusMode);
        if (!keepAreas && parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(null);
        }
        engine.camera.setParameters(parameters);
        return true;
    }

    public final void autoFocus(Camera.AutoFocusCallback callback) {
        engine.camera.autoFocus(callback);
    }

    public final void cancelAutoFocus() {
        Camera camera = engine.camera;
        if (camera != null) {
            camera.cancelAutoFocus();
        }
    }

    /**
     * Zooms to the camera's zoom step, kept within its range: the lens presets ask for 15 and 30
     * whatever the camera's top step.
     */
    public final void setZoom(int zoom) {
        Camera.Parameters parameters = getParameters();
        if (parameters != null && parameters.isZoomSupported()) {
            parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), zoom)));
            engine.camera.setParameters(parameters);
        }
    }

    /**
     * Zooms to a share of the camera's range, as the shutter's slide gives it: 0 for none, 1 for
     * the largest zoom.
     */
    public final void setZoom(float level) {
        Camera.Parameters parameters = getParameters();
        if (parameters != null && parameters.isZoomSupported()) {
            setZoom(Math.round(level * parameters.getMaxZoom()));
        }
    }

    /**
     * The current zoom as a ratio: 1.0 with no zoom or no camera.
     */
    public final float getZoomRatio() {
        Camera.Parameters parameters = getParameters();
        if (parameters == null || !parameters.isZoomSupported()) {
            return 1.0f;
        }
        return parameters.getZoomRatios().get(parameters.getZoom()) / 100.0f;
    }

    public final void lockExposure() {
        Camera.Parameters parameters = getParameters();
        if (parameters != null && parameters.isAutoExposureLockSupported()) {
            parameters.setAutoExposureLock(true);
            engine.camera.setParameters(parameters);
        }
    }

    /**
     * Starts the preview again after the sleep mode stopped it.
     */
    public final void wakeUp() {
        if (!ready) {
            engine.startPreview();
        }
    }

    public final void startPreview() {
        engine.startPreview();
    }

    static boolean contains(List<String> values, String value) {
        return values != null && values.contains(value);
    }

    public static class ExposureInfo {
        public int exposureIndex;
    }
}
