package com.cyvolix.coolcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** A slow drag over the preview from one x to another. */
    static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    @Test
    public void aTabClickAndASwipeEachEndOnTheirPage() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.findViewById(R.id.square).performClick();
        VideoTest.switchSettles(activity);
        assertEquals(2, IndicatorState.getCurrentIndex());
        assertTrue(CameraApp.isSquareMode);
        assertTrue(activity.cameraController.isRatio("1x1"));
        assertEquals(0.0f, activity.maskView.getAlpha(), 0.0f);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, activity.previewContainer.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mask_square1).getVisibility());

        swipe(activity.glSurfaceView, 600, 100);
        VideoTest.switchSettles(activity);
        assertEquals(3, IndicatorState.getCurrentIndex());
        assertFalse(CameraApp.isSquareMode);
        assertTrue(activity.cameraController.isRatio("4x3"));
        assertEquals(width * 4 / 3, activity.previewContainer.getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.mask_square1).getVisibility());
        assertFalse(activity.isBusy);
    }

    @Test
    public void theRatioButtonTogglesFullScreenAnd4x3() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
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
        for (int frame = 0; frame < 3; frame++) {
            activity.glRender.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
        assertTrue(activity.cameraConfig.cameraOpened);
        assertTrue(activity.cameraConfig.isFacingFront);
        assertTrue(activity.glRender.useFrontCamera);
        assertEquals(View.GONE, activity.blurContainer.getVisibility());
        assertTrue(MainActivity.isAutoMode);
        assertEquals(activity.getString(R.string.camera_selfie), ((TextView) activity.findViewById(R.id.camera_label)).getText().toString());
    }
}
