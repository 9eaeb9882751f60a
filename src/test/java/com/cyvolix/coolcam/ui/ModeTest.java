/*
 * Robolectric tests that switch MainActivity's camera modes by tab clicks, swipes, flings and
 * buttons, then check the indicator index, the square and ratio flags, the camera ratio and the
 * preview's size. swipe and drag build one gesture of three events (down, a move at the midpoint,
 * up), all at y 200. screen measures and lays out the decor view at exactly 720x1280, so the
 * dispatched coordinates land on laid-out children. Each test opens the screen through
 * MainActivityTest.openCameraScreen and waits for every mode change with VideoTest.switchSettles
 * before it asserts.
 */
package com.cyvolix.coolcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.indicator.IndicatorState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModeTest {

    /** A drag over the preview from one x to another, slow or as fast as a fling. */
    static void swipe(View view, float fromX, float toX) {
        // Always spans 1000 ms, so 300 to 20 is about 0.28 px per ms; the fling case calls drag
        // with a short duration instead.
        drag(view, fromX, toX, 1000);
    }

    static void drag(View view, float fromX, float toX, long duration) {
        // All three events share the down time, and their event times are now, now plus half the
        // duration and now plus the duration, so the speed the view sees is (toX - fromX) /
        // duration.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        // For 300 to 20 the move lands at x 160, halfway in both place and time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + duration / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + duration, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    /** The window as a finger meets it, laid out at 720x1280. */
    public static View screen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force 720x1280 whatever the device config, and the layout starts at the
        // origin, so screen coordinates equal decor coordinates; it is called again before each
        // gesture so the layout reflects visibility changes.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return decor;
    }

    @Test
    public void afterATabSwipeOrFlingTheMaskLeavesAndThePreviewTakesSwipes() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.findViewById(R.id.square).performClick();
        VideoTest.switchSettles(activity);
        assertEquals(View.GONE, activity.maskView.getVisibility());
        // the preview, as the screen's own sizes place it, spans x 0 to 320
        swipe(screen(activity), 300, 20);
        VideoTest.switchSettles(activity);
        assertEquals(3, IndicatorState.getCurrentIndex());
        // The same 280 px in 20 ms is 14 px per ms, a fling, which moves one more page.
        drag(screen(activity), 300, 20, 20);
        VideoTest.switchSettles(activity);
        // the display's frames, which nothing draws here: the strip's scroll ends and rests
        activity.indicatorView.scroller.computeScroll();
        activity.indicatorView.scroller.computeScroll();
        // it ends 2 s after the strip came to rest
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(4, IndicatorState.getCurrentIndex());
        // A rightward drag after the mask has gone still goes back one page, so the preview takes
        // swipes.
        swipe(screen(activity), 20, 300);
        VideoTest.switchSettles(activity);
        assertEquals(3, IndicatorState.getCurrentIndex());
    }

    @Test
    public void aTabClickAndASwipeEachEndOnTheirPage() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.findViewById(R.id.square).performClick();
        VideoTest.switchSettles(activity);
        // The square tab is page 2 of the strip.
        assertEquals(2, IndicatorState.getCurrentIndex());
        assertTrue(CameraApp.isSquareMode);
        assertTrue(activity.cameraController.isRatio("1x1"));
        assertEquals(0.0f, activity.maskView.getAlpha(), 0.0f);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // A square preview is as tall as the screen is wide.
        assertEquals(width, activity.previewContainer.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mask_square1).getVisibility());

        // Sent straight to the GL surface rather than through screen, so no hit-testing decides
        // who gets it.
        swipe(activity.glSurfaceView, 600, 100);
        VideoTest.switchSettles(activity);
        assertEquals(3, IndicatorState.getCurrentIndex());
        assertFalse(CameraApp.isSquareMode);
        assertTrue(activity.cameraController.isRatio("4x3"));
        // For a width of 720 px the 4x3 preview is 720 * 4 / 3 = 960 px tall; integer division
        // matches the layout's int height.
        assertEquals(width * 4 / 3, activity.previewContainer.getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.mask_square1).getVisibility());
        // Moving on from the square page does not land on the video page.
        assertFalse(activity.onVideoPage);
    }

    @Test
    public void theRatioButtonTogglesFullScreenAnd4x3() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        // Starts from 4x3; the first click turns full screen on, the second turns it back off.
        activity.ratioButton.performClick();
        VideoTest.switchSettles(activity);
        assertTrue(MainActivity.fullScreenRatio);
        assertTrue(activity.cameraController.isRatio("fs"));
        activity.ratioButton.performClick();
        VideoTest.switchSettles(activity);
        assertFalse(MainActivity.fullScreenRatio);
        assertTrue(activity.cameraController.isRatio("4x3"));
    }

    @Test
    public void aVideoSizeFromTheDrawerIsKeptAndShown() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        // The button opens the drawer, and picking the 1x1 size closes it, stores the size under
        // the rear camera's key, sets the ratio and colours the chosen label yellow.
        activity.videoSizeButton.performClick();
        assertEquals(View.VISIBLE, activity.drawerLayout.getVisibility());
        activity.findViewById(R.id.video_1_1).performClick();
        VideoTest.switchSettles(activity);
        assertEquals(View.GONE, activity.drawerLayout.getVisibility());
        assertEquals("video_size_1_1", PreferenceManager.getDefaultSharedPreferences(activity).getString("rear_camera_video_size", null));
        assertEquals("1x1", activity.mRatio);
        assertEquals(android.graphics.Color.YELLOW, ((TextView) activity.findViewById(R.id.video_1_1_label)).getCurrentTextColor());
    }

    @Test
    public void theSwitchButtonReopensTheCameraOnTheOtherSide() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.switchCameraButton.performClick();
        // Each round draws one frame with a null GL handle and then moves the main looper on 600
        // ms, 1.8 s in all, so both the render frames and the delayed main-thread posts that the
        // switch needs get to run.
        for (int frame = 0; frame < 3; frame++) {
            activity.glRender.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
        assertTrue(activity.cameraConfig.cameraOpened);
        assertTrue(activity.cameraConfig.isFacingFront);
        assertTrue(activity.glRender.useFrontCamera);
        // The blur shown during the switch has gone once the front camera is open.
        assertEquals(View.GONE, activity.blurContainer.getVisibility());
        assertTrue(MainActivity.isAutoMode);
        assertEquals(activity.getString(R.string.camera_selfie), ((TextView) activity.findViewById(R.id.camera_label)).getText().toString());
    }
}
