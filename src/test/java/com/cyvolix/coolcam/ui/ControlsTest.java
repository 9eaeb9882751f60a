/*
 * Robolectric tests that drive the camera screen's controls and then check the camera parameters,
 * the stored preferences, the renderer and which views show. The controls are driven by taps,
 * drags, key events, a slider and a broadcast. Each test opens the screen through
 * MainActivityTest.openCameraScreen. Tests that need focus areas, exposure lock, zoom or scene
 * modes then call offer to write those capabilities into the camera's parameters. Helpers from the
 * sibling tests place the fingers (MoreTest.touch, PhotoTest.tap) and let page switches and saves
 * finish (VideoTest.switchSettles, PhotoTest.settle). The last test ends by going back to the
 * photo page, because the current page is held in IndicatorState's static index.
 */
package com.cyvolix.coolcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.filter.helper.FilterType;
import com.cyvolix.coolcam.filter.whitebalance.WhiteBalanceFilter;
import com.cyvolix.coolcam.glessential.GLRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /** The open camera takes focus areas, exposure lock, zoom up to step 20 and the scene modes. */
    static Camera.Parameters offer(MainActivity activity) {
        // Values are written under the raw string keys that Camera.Parameters parses, so
        // getMaxZoom, getZoomRatios, isZoomSupported and getSupportedSceneModes read them back.
        Camera.Parameters parameters = activity.cameraController.controller.getParameters();
        parameters.set("max-num-focus-areas", "1");
        parameters.set("focus-mode-values", "continuous-picture,auto");
        parameters.set("auto-exposure-lock-supported", "true");
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "20");
        // Builds one ratio per zoom step, step 0 included: 100,110,...,300, which is 21 entries
        // for a max-zoom of 20. Step 15 is 250 (2.5x) and step 20 is 300 (3.0x).
        StringBuilder ratios = new StringBuilder("100");
        for (int step = 1; step <= 20; step++) {
            ratios.append(',').append(100 + 10 * step);
        }
        parameters.set("zoom-ratios", ratios.toString());
        parameters.set("scene-mode-values", "auto,night,sunset");
        return parameters;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTapFocusesThereAndALockHoldsTheExposure() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        offer(activity);
        // PhotoTest.tap on the GL surface should start touch focus with exactly one area, matching
        // max-num-focus-areas of 1, and widen the static capture rectangle.
        PhotoTest.tap(activity.glSurfaceView);
        assertTrue(activity.cameraController.touchFocusActive);
        assertEquals(1, activity.cameraController.controller.getParameters().getFocusAreas().size());
        assertTrue(MainActivity.captureRectRight > MainActivity.captureRectLeft);

        // a finger on the lock, beside Beauty at the row's right end
        MoreTest.touch(activity, activity.exposureLockButton, 0.5f);
        // The lock is read back from the camera's parameters, and the on-screen message must show
        // the exposure_lock text.
        assertTrue(activity.cameraController.controller.getParameters().getAutoExposureLock());
        assertEquals(activity.getString(R.string.exposure_lock), ((TextView) activity.findViewById(R.id.show_message)).getText().toString());
        // A second touch, on Beauty in the same row, must open the beauty panel. This shows that
        // the earlier touch went to the lock and not to its neighbour.
        MoreTest.touch(activity, activity.beautyButton, 0.5f);
        assertEquals(View.VISIBLE, activity.beautyLayout.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theFocusFrameOfATapIsDrawnOnceAFrame() throws Exception {
        // no focus-then-shoot spot, which would outlive the test
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("preference_photo_focus_shoot", false).apply();
        MainActivity activity = MainActivityTest.openCameraScreen();
        offer(activity);
        MoreTest.touch(activity, activity.glSurfaceView, 0.5f);
        assertTrue(activity.cameraController.touchFocusActive);
        // A one-element array lets the anonymous Canvas subclass count calls, since a captured
        // local must be effectively final.
        final int[] frames = new int[1];
        // The 720 by 960 bitmap matches the surface size that openCameraScreen hands to
        // onSurfaceChanged.
        activity.canvasView.draw(new Canvas(Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                frames[0]++;
                super.drawRect(left, top, right, bottom, paint);
            }
        });
        // Exactly one drawRect in a whole draw pass means the tap's frame is drawn once, and
        // nothing else on the canvas view draws a rectangle at this point.
        assertEquals(1, frames[0]);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theLensButtonAndTheShuttersSlideZoom() throws Exception {
        // the settings show the zoom lens; a filter shows Compare in the same row
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("preference_photo_zoom_lens", true).apply();
        MainActivity activity = FilterTest.withFilterPanel();
        FilterTest.pick(activity, FilterType.VIVID);
        // With a filter picked and the zoom-lens preference on, both Compare (beautyIndicator) and
        // the lens (rearCameraIcon) must be showing.
        assertEquals(View.VISIBLE, activity.beautyIndicator.getVisibility());
        assertEquals(View.VISIBLE, activity.rearCameraIcon.getVisibility());
        // offer comes after the filter pick and before the lens is touched, so zoom is supported
        // when the lens acts.
        offer(activity);
        MoreTest.touch(activity, activity.rearCameraIcon, 0.75f);
        // A touch at 0.75 of the lens button sets zoom step 15 on this 20-step camera.
        assertEquals(15, activity.cameraController.controller.getParameters().getZoom());
        // the 3x preset asks for step 30, which this camera tops at 20
        activity.rearCameraIcon.performClick();
        assertEquals(20, activity.cameraController.controller.getParameters().getZoom());
        // A further click goes from the top preset back to step 0.
        activity.rearCameraIcon.performClick();
        assertEquals(0, activity.cameraController.controller.getParameters().getZoom());

        long now = SystemClock.uptimeMillis();
        // The drag is dispatched straight to the shutter, so its coordinates are in the shutter's
        // own frame. The finger moves up from y 500 to y 10 within 100 ms.
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 10, 0));
        assertTrue(activity.cameraController.controller.getParameters().getZoom() > 0);
        // The switch-camera button hides while the drag zooms and must return once the finger
        // lifts.
        assertEquals(View.INVISIBLE, activity.switchCameraButton.getVisibility());
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, activity.switchCameraButton.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSceneChosenInManualModeReachesTheCameraAndIsKept() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        offer(activity);
        // refresh runs after offer, so anything it reads from the parameters already includes the
        // offered scene modes.
        activity.cameraController.refresh();
        // the strip is placed by its height, known from the first visit once it is drawn
        for (int id : new int[]{R.id.manual, R.id.photo, R.id.manual}) {
            activity.findViewById(id).performClick();
            // After each click the switch is let finish and the screen laid out, so the strip has
            // a measured height before the last visit.
            VideoTest.switchSettles(activity);
            ModeTest.screen(activity);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_mode).getVisibility());
        // a finger on Scene, over the bar's Random button
        MoreTest.touch(activity, activity.sceneLayout, 0.5f);
        assertEquals(View.VISIBLE, activity.sceneList.getVisibility());
        ((android.view.ViewGroup) activity.sceneList).getChildAt(activity.sceneItems.indexOf("night")).performClick();
        // The choice must be both stored under preference_scene and set on the camera.
        assertEquals("night", PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_scene", null));
        assertEquals("night", activity.cameraController.controller.getParameters().getSceneMode());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theColourTemperatureSliderWarmsThePreview() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        // The colour-temperature button must open its slider.
        activity.colorTemperatureButton.performClick();
        SeekBar slider = activity.findViewById(R.id.sb_color_temperature);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // a finger at the slider's warm end, over the bar's buttons
        MoreTest.touch(activity, slider, 0.99f);
        // whiteBalanceFilter is private in GLRender, so reflection is used to read its
        // temperature.
        Field filter = GLRender.class.getDeclaredField("whiteBalanceFilter");
        filter.setAccessible(true);
        // At the slider's warm end the filter temperature is 0.6, the white-balance group joins
        // the renderer's groups, and the stored value is 100.
        assertEquals(0.6f, ((WhiteBalanceFilter) filter.get(activity.glRender)).temperature, 0.001f);
        assertTrue(activity.glRender.filterGroupNames.contains("group_white_balance"));
        assertEquals(100, PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_color_temperature_value", 0));
    }

    @Test
    public void visitingManualModeLeavesNightAsTheUserLeftIt() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A first visit to manual and back to photo must leave night off in grid slot 10 and the
        // scene stored as auto.
        activity.findViewById(R.id.manual).performClick();
        VideoTest.switchSettles(activity);
        activity.findViewById(R.id.photo).performClick();
        VideoTest.switchSettles(activity);
        assertEquals("night_off", activity.gridStates.get(10));
        assertEquals("auto", prefs.getString("preference_scene", "auto"));

        // Opens the more grid and clicks slot 10, the night toggle, to switch night on.
        activity.findViewById(R.id.ib_more).performClick();
        ((ViewGroup) activity.findViewById(R.id.more_list)).getChildAt(10).performClick();
        activity.findViewById(R.id.manual).performClick();
        VideoTest.switchSettles(activity);
        // While the manual page shows, the stored scene reads auto even though night was switched
        // on. Back on photo, night returns in both the grid and the preference.
        assertEquals("auto", prefs.getString("preference_scene", null));
        activity.findViewById(R.id.photo).performClick();
        VideoTest.switchSettles(activity);
        assertEquals("night_on", activity.gridStates.get(10));
        assertEquals("night", prefs.getString("preference_scene", null));
    }

    @Test
    public void sleepModeStopsThePreviewUntilATapAndSleepsAgain() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        // Sleep mode is switched on, and onUserInteraction then counts as the last touch before
        // the idle wait.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("preference_sleep_mode", true).apply();
        activity.onUserInteraction();
        // idleFor runs the main looper's delayed tasks up to 61 seconds ahead. After that the hint
        // must show and the camera must no longer be ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.sleepHintText.getVisibility());
        assertFalse(activity.cameraController.controller.ready);
        // The screen is laid out before the tap at pixel 360,640, a down followed by an up 50 ms
        // later.
        ModeTest.screen(activity);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 360, 640, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 360, 640, 0));
        // After the tap the looper is drained, so the wake-up has run: the hint is gone and the
        // camera is ready again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.sleepHintText.getVisibility());
        assertTrue(activity.cameraController.controller.ready);
        // A second 61-second idle puts the screen back to sleep, so the timer is armed again after
        // waking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.sleepHintText.getVisibility());
    }

    @Test
    public void theVolumeKeyTakesAPicture() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        // A full press, down then up, of volume-down is sent through the activity's key dispatch.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        // settle lets the save finish before the test counts exactly one photo.
        PhotoTest.settle();
        assertEquals(1, PhotoTest.photos(activity).length);
    }

    @Test
    public void theSettingsResetStartsTheScreenOverOnItsPage() throws Exception {
        // The first screen only sets up the cameras and the permission. The activity under test is
        // built through a controller, so controller.get() can be read again after the restart.
        MainActivityTest.openCameraScreen();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity before = controller.get();
        before.findViewById(R.id.video).performClick();
        VideoTest.switchSettles(before);
        // The restart broadcast is sent on the local manager, and the main looper is drained so
        // its handling runs.
        LocalBroadcastManager.getInstance(before).sendBroadcast(new Intent("restart_main_activity"));
        shadowOf(Looper.getMainLooper()).idle();
        // The controller must hold a new instance that is not finishing.
        assertNotSame(before, controller.get());
        assertFalse(controller.get().isFinishing());
        // The page chosen before the restart, video, must still be current, and the ratio button
        // must be hidden on it.
        assertEquals(4, com.cyvolix.coolcam.indicator.IndicatorState.getCurrentIndex());
        assertEquals(View.GONE, controller.get().ratioButton.getVisibility());
        // back to the photo page, where the other tests start
        controller.get().findViewById(R.id.photo).performClick();
        VideoTest.switchSettles(controller.get());
    }
}
