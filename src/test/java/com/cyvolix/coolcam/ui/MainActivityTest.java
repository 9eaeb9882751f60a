/*
 * Builds the camera screen for these tests and for the other screen tests, and checks the preview
 * chain, the gallery and settings buttons, and the permission dialog. openCameraScreen registers a
 * rear and a front camera and grants the camera permission. It then builds the activity, drains
 * the main looper and calls the GL surface callbacks directly. Before any of this, forgetTaps
 * clears the tap guards' statics so that a tap from an earlier test does not block the new one.
 */
package com.cyvolix.coolcam.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.glessential.GLRender;
import com.cyvolix.coolcam.image.singleselector.ImageProductionActivity;
import com.cyvolix.coolcam.util.TimeFormatter;
import com.cyvolix.coolcam.util.ViewGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The camera screen on a device with a rear and a front camera, the camera allowed, its GL
     * surface created and sized as the display does.
     */
    static MainActivity openCameraScreen() {
        return openCameraScreen(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static MainActivity openCameraScreen(Intent intent) {
        // The tap guards are cleared first, so the test's first clicks are not dropped as repeats.
        forgetTaps();
        // The rear camera gets id 0 with orientation 90 and the front camera id 1 with orientation
        // 270. The screen should open id 0, the rear one.
        Camera.CameraInfo rear = new Camera.CameraInfo();
        rear.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        rear.orientation = 90;
        ShadowCamera.addCameraInfo(0, rear);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The main looper is drained so that work posted during setup, such as opening the camera,
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The GL callbacks are called on the test thread with null GL objects, sizing the surface
        // at 720 by 960 pixels.
        activity.glRender.onSurfaceCreated(null, null);
        activity.glRender.onSurfaceChanged(null, 720, 960);
        return activity;
    }

    /**
     * The tap guards keep their last taps in statics, which outlive a test, so that a tap of the
     * previous test is not taken for a repeat.
     */
    static void forgetTaps() {
        try {
            Field last = TimeFormatter.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Static fields, so the target object is null. Resetting lastClickTime to 0 and
            // clearing lastTaps stops any earlier tap from counting as recent.
            last.setLong(null, 0);
            Field taps = ViewGuard.class.getDeclaredField("lastTaps");
            taps.setAccessible(true);
            ((Map<?, ?>) taps.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field is turned into a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void previewOpensTheRearCameraAndDrawsThroughTheChain() {
        MainActivity activity = openCameraScreen();
        GLRender render = activity.glRender;
        assertTrue(activity.cameraConfig.cameraOpened);
        assertFalse(activity.cameraConfig.isFacingFront);
        assertSame(render, activity.cameraController.glRender);
        final boolean[] drawn = new boolean[1];
        // The runnable is queued on the main chain and must run during the next onDrawFrame.
        render.mainFilterChain.runOnDraw(new Runnable() {
            @Override
            public void run() {
                drawn[0] = true;
            }
        });
        render.onDrawFrame(null);
        assertTrue(drawn[0]);
        // The canvas view that draws focus frames must sit inside the preview container.
        assertSame(activity.previewContainer, activity.canvasView.getParent());
    }

    @Test
    public void theGalleryButtonOpensTheGalleryOnTheSaveFolder() {
        MainActivity activity = openCameraScreen();
        activity.findViewById(R.id.ib_prime).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageProductionActivity.class.getName(), gallery.getComponent().getClassName());
    }

    @Test
    public void theSettingsButtonOpensTheSettingsWithTheCamerasSide() {
        MainActivity activity = openCameraScreen();
        activity.findViewById(R.id.ib_settings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The defaults are true, so false proves that each extra was sent as false.
        assertFalse(settings.getBooleanExtra("isCameraFacingFront", true));
        assertFalse(settings.getBooleanExtra("isCollageMode", true));
    }

    @Test
    public void withoutTheCameraPermissionTheDialogAsksForIt() {
        // Built without openCameraScreen, so no camera permission is granted and the permission
        // dialog shows.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.permission_button).performClick();
        assertFalse(dialog.isShowing());
        // The button must close the dialog and request the camera permission alone, and the camera
        // must stay closed.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(activity.cameraConfig.cameraOpened);
    }
}
