package com.cyvolix.coolcam.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {
    private CameraEngine engine;
    private CameraController controller;

    @Before
    public void openCamera() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        engine = new CameraEngine(RuntimeEnvironment.getApplication());
        engine.openCamera(false);
        controller = engine.controller;
        Camera.Parameters parameters = engine.camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "3");
        parameters.set("zoom-ratios", "100,150,200,300");
        parameters.set("focus-mode-values", "continuous-picture,auto");
        parameters.setFocusMode("continuous-picture");
        parameters.set("flash-mode-values", "off,torch");
        parameters.set("scene-mode-values", "auto,night");
        engine.camera.setParameters(parameters);
    }

    @Test
    public void tapFocusAreaReachesTheCameraWhereItTakesAreas() {
        Camera.Area area = new Camera.Area(new Rect(-50, 930, 50, 1000), 1000);
        assertTrue(controller.setFocusAreas(Collections.singletonList(area)));
        Camera.Parameters parameters = engine.camera.getParameters();
        assertEquals(area.rect, parameters.getFocusAreas().get(0).rect);
        assertEquals("auto", parameters.getFocusMode());

        parameters.set("max-num-focus-areas", "0");
        engine.camera.setParameters(parameters);
        assertFalse(controller.setFocusAreas(Collections.singletonList(area)));
    }

    @Test
    public void zoomStepsAndRatiosStayInTheCamerasRange() {
        controller.setZoom(15);
        assertEquals(3, engine.camera.getParameters().getZoom());
        controller.setZoom(2.1f);
        assertEquals(2, engine.camera.getParameters().getZoom());
        assertEquals(2.0f, controller.getZoomRatio(), 0.001f);
    }

    @Test
    public void flashAndStoredProChoicesReachTheCameraWhereOffered() {
        controller.setFlashMode("flash_torch");
        controller.setFlashMode("flash_auto");
        assertEquals("torch", engine.camera.getParameters().getFlashMode());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preference_scene", "night").putString("preference_white_balance", "cloudy-daylight").commit();
        controller.updatePreview();
        assertEquals("night", engine.camera.getParameters().getSceneMode());
        assertNull(engine.camera.getParameters().getWhiteBalance());
    }
}
