/*
 * Exercises CameraEngine against Robolectric's camera shadow. Setup registers a single back-facing
 * sensor mounted at 90 degrees and builds an engine whose listeners count errors and collect
 * single pictures and bursts. It then opens the rear camera and starts the preview, so every test
 * begins with a live preview. Each test then drives a capture or a reopen and checks what reached
 * the listeners and the camera parameters. JUnit creates a new instance per test, so the lists and
 * the error counter start empty each time.
 */
package com.cyvolix.coolcam.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.preference.PreferenceManager;

import com.cyvolix.coolcam.glessential.GLRender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraEngineTest {
    // names the stand-in camera's picture
    private static final String PICTURE = "coolcam.camera.picture";
    private final List<byte[]> pictures = new ArrayList<>();
    private final List<List<byte[]>> bursts = new ArrayList<>();
    /**
     * Counts onCaptureError calls; the failure test expects one per failed capture, whether single
     * or burst.
     */
    private int errors;
    private CameraEngine engine;

    @Before
    public void openRearCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Camera id 0 now reports back-facing with a 90 degree mount; the rotation figures checked
        // later depend on this 90.
        ShadowCamera.addCameraInfo(0, info);
        engine = new CameraEngine(RuntimeEnvironment.getApplication());
        engine.pictureListener = new GLRender.PictureCaptureListener() {
            @Override
            public void onCaptureError() {
                errors++;
            }

            @Override
            public void onPictureTaken(byte[] data) {
                pictures.add(data);
            }
        };
        engine.burstListener = new GLRender.BurstCaptureListener() {
            @Override
            public void onBurstCaptured(List<byte[]> list) {
                bursts.add(list);
            }
        };
        engine.openCamera(false);
        engine.startPreview();
    }

    @Test
    public void pictureQualityPicksAmongTheSizesOfTheLargestPicturesAspect() {
        // The size list goes into the live parameters, and the camera is then released and
        // reopened so that the low-quality preference is applied while choosing among these sizes.
        engine.camera.getParameters().set("picture-size-values", "4000x3000,1920x1080,1280x960,640x360");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("rear_camera_resolution", "rear_camera_quality_low").commit();
        engine.releaseCamera();
        engine.openCamera(false);
        // Example: the largest size, 4000x3000, is 4:3, and the only other 4:3 size listed is
        // 1280x960. The low setting therefore lands on width 1280, and neither 16:9 size
        // (1920x1080, 640x360) is considered.
        assertEquals(1280, engine.camera.getParameters().getPictureSize().width);
    }

    @Test
    public void shutterHandsTheCamerasJpegOnTurnedWithTheDevice() throws Exception {
        engine.orientation = 90;
        engine.takePicture();
        assertEquals(0, errors);
        // Exactly one JPEG reached onPictureTaken, and no error fired.
        assertEquals(1, pictures.size());
        // sensor 90 + device 90; the preview read back turns the other way
        assertEquals("180", engine.camera.getParameters().get("rotation"));
        assertEquals(270, engine.getRotation());
        // The controller is ready again after the shot, so a following capture can start.
        assertTrue(engine.controller.ready);
    }

    @Test
    public void aCaptureTheCameraFailsGoesToOnCaptureError() {
        // The earlier value of the property is kept so that the finally block can restore it, or
        // clear it if there was none, leaving later tests with the default picture.
        String named = System.getProperty(PICTURE);
        System.setProperty(PICTURE, "stubs/camera/missing.jpg");
        try {
            engine.takePicture();
            engine.takeBurst();
        } finally {
            if (named == null) {
                System.clearProperty(PICTURE);
            } else {
                System.setProperty(PICTURE, named);
            }
        }
        // One error each from takePicture and takeBurst; neither data listener was called.
        assertEquals(2, errors);
        assertTrue(pictures.isEmpty());
        assertTrue(bursts.isEmpty());
    }

    @Test
    public void hdrBurstHandsOnThreeExposuresAndRestoresTheExposure() {
        // Compensation is set to 2 first, so the check after the burst shows that the bracket put
        // the original index back instead of leaving its last step in place.
        engine.controller.setExposureCompensation(2);
        engine.takeBurst();
        assertEquals(0, errors);
        // The burst listener received one list holding the three bracketed JPEGs.
        assertEquals(3, bursts.get(0).size());
        assertEquals(2, engine.controller.getExposure().exposureIndex);
    }
}
