/*
 * Robolectric tests with native graphics for taking pictures: the shutter and its repeat guard,
 * the timer, the flash cycle, the HDR merge, a burst frame that fails to decode, the date stamp, a
 * capture request from another app, and the chosen save folder. tap sends a down and up pair at
 * (10, 10) straight to a view. settle idles the main looper and polls for live threads named
 * Thread-*, so results written to disk by worker threads are there before the test counts them.
 * photos lists the storage folder, and it and tap and settle are shared with the other test
 * classes. Every test that checks files calls settle after the shutter.
 */
package com.cyvolix.coolcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.ViewGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    /** The width of the stand-in camera's picture (stubs/camera/picture.jpg). */
    static final int PICTURE_WIDTH = 160;

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // (10, 10) is in the view's own coordinates, so it lands inside any view larger than 10x10
        // px, with no hit-testing on the way.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Waits until the saving threads have ended, running what they post on the main thread. */
    static void settle() throws InterruptedException {
        // Up to 1000 rounds of 20 ms, at least 20 s, before it gives up; each round idles the
        // looper first so a thread waiting for a main-thread result can go on.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (!workerRunning()) {
                // what the ended threads posted may start another one (the collage's join)
                shadowOf(Looper.getMainLooper()).idle();
                // Returns only when two checks, one before and one after the extra idle, both find
                // no worker.
                if (!workerRunning()) {
                    return;
                }
            }
        }
        throw new AssertionError("the saving threads did not end");
    }

    /** The app's own threads are started unnamed, so they run as Thread-N. */
    private static boolean workerRunning() {
        // getAllStackTraces gives the live threads; any live thread whose name starts with Thread-
        // counts, whatever started it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-") && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    static File[] photos(MainActivity activity) {
        File[] files = activity.storageHelper.getFolder().listFiles();
        // listFiles gives null when the folder does not exist yet, so before the first save this
        // gives an empty array.
        return files == null ? new File[0] : files;
    }

    @Test
    public void shutterSavesThePictureAndTheThumbnailShowsIt() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        tap(activity.shutterButton);
        // a second tap within the guard's window is a repeat
        tap(activity.shutterButton);
        settle();
        // The two quick taps saved one picture, not two.
        assertEquals(1, photos(activity).length);
        assertTrue(photos(activity)[0].length() > 0);
        assertTrue(activity.avatarView.getDrawable() instanceof BitmapDrawable);
        // the next tap after the window saves a second picture
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewGuard.WINDOW));
        tap(activity.shutterButton);
        settle();
        assertEquals(2, photos(activity).length);
    }

    @Test
    public void theTimerShootsWhenItsSecondsHavePassed() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        // A 3 s timer, written before the tap so the tap reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_timer", "3").apply();
        tap(activity.shutterButton);
        assertTrue(activity.isCountdownRunning());
        assertEquals(View.INVISIBLE, activity.switchCameraButton.getVisibility());
        // At 2 s the countdown has not shot yet, and at 3 s it has; the switch button is hidden
        // while it runs and shown again after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, photos(activity).length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertFalse(activity.isCountdownRunning());
        assertEquals(1, photos(activity).length);
        assertEquals(View.VISIBLE, activity.switchCameraButton.getVisibility());
    }

    @Test
    public void theFlashButtonCyclesTheRearFlashModes() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        // this camera has a torch too
        ShadowCamera.ShadowParameters parameters = Shadow.extract(activity.cameraController.controller.getParameters());
        // With a torch supported, each click steps auto, on, torch, then back to off.
        parameters.setSupportedFlashModes("off", "auto", "on", "torch");
        String[] expected = {"flash_auto", "flash_on", "flash_torch", "flash_off"};
        for (String mode : expected) {
            activity.flashButton.performClick();
            assertEquals(mode, activity.flashMode);
            assertEquals(mode, PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_flash", null));
            // substring(6) strips the flash_ prefix, so flash_torch becomes torch, the camera
            // parameter's value.
            assertEquals(mode.substring(6), activity.cameraController.controller.getParameters().getFlashMode());
        }
    }

    @Test
    public void hdrMergesAnExposureBracketIntoOnePhoto() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        Camera.Parameters parameters = activity.cameraController.controller.getParameters();
        // In Camera.Parameters the compensation in EV is the index times the step, so this range
        // is -2 EV to +2 EV.
        parameters.set("min-exposure-compensation", "-4");
        parameters.set("max-exposure-compensation", "4");
        parameters.set("exposure-compensation-step", "0.5");
        activity.findViewById(R.id.ib_more).performClick();
        ((ViewGroup) activity.findViewById(R.id.more_list)).getChildAt(0).performClick();
        tap(activity.shutterButton);
        settle();
        assertEquals(1, photos(activity).length);
        // the merge is encoded anew, not the camera's JPEG as it came
        assertNotEquals(new File("stubs/camera/picture.jpg").length(), photos(activity)[0].length());
    }

    @Test
    public void aBurstFrameThatFailsToDecodeEndsTheSaving() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "not-a-picture.jpg");
        java.nio.file.Files.write(notAPicture.toPath(), "not a picture".getBytes("UTF-8"));
        activity.findViewById(R.id.ib_more).performClick();
        ((ViewGroup) activity.findViewById(R.id.more_list)).getChildAt(0).performClick();
        // Set only for the tap and the settle, and cleared in finally even if settle throws, so
        // later tests in the same JVM never see it.
        System.setProperty("coolcam.camera.picture", notAPicture.getPath());
        try {
            tap(activity.shutterButton);
            settle();
        } finally {
            System.clearProperty("coolcam.camera.picture");
        }
        assertEquals(0, photos(activity).length);
        // Nothing was saved and the saving flag was cleared, so the shutter is free again.
        assertFalse(MainActivity.isSavingPhoto());
    }

    @Test
    public void theDateStampIsDrawnOnThePhoto() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("preference_stamp_dateformat", "preference_stamp_dateformat_yyyymmdd").apply();
        tap(activity.shutterButton);
        settle();
        // white text over the grass at the bottom right, where the camera's picture has none
        Bitmap photo = BitmapFactory.decodeFile(photos(activity)[0].getPath());
        Bitmap picture = BitmapFactory.decodeFile("stubs/camera/picture.jpg");
        int white = 0;
        // Scans the bottom-right quarter, from three quarters of the height and half the width,
        // comparing the photo with the camera's picture at the same pixel.
        for (int y = photo.getHeight() * 3 / 4; y < photo.getHeight(); y++) {
            for (int x = photo.getWidth() / 2; x < photo.getWidth(); x++) {
                // A red channel at least 60 brighter than the picture's at that point counts as
                // stamp text.
                if (Color.red(photo.getPixel(x, y)) - Color.red(picture.getPixel(x, y)) > 60) {
                    white++;
                }
            }
        }
        assertTrue(white > 5);
    }

    @Test
    public void anotherAppGetsTheWholePictureAtItsOutput() throws Exception {
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "asked.jpg");
        // EXTRA_OUTPUT names a file the caller wants the picture written to.
        Intent ask = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        MainActivity activity = MainActivityTest.openCameraScreen(ask);
        tap(activity.shutterButton);
        settle();
        // The result is set and the activity finishes once the picture is written.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), bounds);
        // As wide as the camera's picture, so the whole picture is written and not a thumbnail.
        assertEquals(PICTURE_WIDTH, bounds.outWidth);
    }

    @Test
    public void anotherAppGetsTheWholeHdrPictureAtItsOutput() throws Exception {
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "asked.jpg");
        Intent ask = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        MainActivity activity = MainActivityTest.openCameraScreen(ask);
        activity.findViewById(R.id.ib_more).performClick();
        ((ViewGroup) activity.findViewById(R.id.more_list)).getChildAt(0).performClick();
        tap(activity.shutterButton);
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), bounds);
        assertEquals(PICTURE_WIDTH, bounds.outWidth);
    }

    @Test
    public void thePhotoGoesToTheSaveFolderChosenInTheSettings() throws Exception {
        File chosen = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Chosen");
        // Written before the screen opens, so the start already reads the chosen folder.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preference_save_location", chosen.getPath()).apply();
        MainActivity activity = MainActivityTest.openCameraScreen();
        tap(activity.shutterButton);
        settle();
        assertEquals(1, chosen.listFiles().length);
    }
}
