/*
 * Checks CameraController against a Robolectric shadow camera opened by CameraEngine. Before each
 * test, the camera's parameters are set to offer fixed focus, flash and scene mode lists. Each
 * test then asserts what the controller wrote into the camera.
 */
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
        // Registers camera 0, so CameraEngine has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        engine = new CameraEngine(RuntimeEnvironment.getApplication());
        engine.openCamera(false);
        controller = engine.controller;
        Camera.Parameters parameters = engine.camera.getParameters();
        // The supported-mode lists come from these value strings, so the tests decide which modes
        // the controller may pick.
        parameters.set("focus-mode-values", "continuous-picture,auto");
        parameters.setFocusMode("continuous-picture");
        parameters.set("flash-mode-values", "off,torch");
        parameters.set("scene-mode-values", "auto,night");
        engine.camera.setParameters(parameters);
    }

    @Test
    public void aCameraWithoutFocusAreasRefusesThem() {
        Camera.Parameters parameters = engine.camera.getParameters();
        // With zero focus areas allowed, setFocusAreas returns false and writes no focus areas.
        parameters.set("max-num-focus-areas", "0");
        engine.camera.setParameters(parameters);
        Camera.Area area = new Camera.Area(new Rect(-50, 930, 50, 1000), 1000);
        assertFalse(controller.setFocusAreas(Collections.singletonList(area)));
        assertNull(engine.camera.getParameters().getFocusAreas());
    }

    @Test
    public void flashAndStoredProChoicesReachTheCameraWhereOffered() {
        // flash_torch becomes torch. auto is missing from the offered list off,torch, so torch
        // stays set.
        controller.setFlashMode("flash_torch");
        controller.setFlashMode("flash_auto");
        assertEquals("torch", engine.camera.getParameters().getFlashMode());

        // commit stores both values before updatePreview reads them. night is offered, but no
        // white-balance list exists, so cloudy-daylight never reaches the camera.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preference_scene", "night").putString("preference_white_balance", "cloudy-daylight").commit();
        controller.updatePreview();
        assertEquals("night", engine.camera.getParameters().getSceneMode());
        assertNull(engine.camera.getParameters().getWhiteBalance());
    }
}
