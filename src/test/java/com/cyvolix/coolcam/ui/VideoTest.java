/*
 * Robolectric tests that drive MainActivity's capture screen through its buttons and raw touch
 * events on the shutter. They check the recording state, the encoder's input size, the time label,
 * burst photos and the stored video size. onVideoPage grants RECORD_AUDIO, opens the screen
 * through MainActivityTest and moves to the video page. It then waits with switchSettles, which
 * other tests also call after their own mode or camera switch. Time is moved by idling the main
 * looper's clock, or by shifting the activity's start-time fields so the label's wall-clock
 * reading comes out at a known value.
 */
package com.cyvolix.coolcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.indicator.IndicatorState;
import com.cyvolix.coolcam.recorder.MediaEncoder;
import com.cyvolix.coolcam.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * A mode switch runs on the renderer's next frame, the blur thread and the UI thread.
     */
    static void switchSettles(MainActivity activity) throws InterruptedException {
        // Each of the 20 rounds draws one frame by hand, sleeps 30 ms of real time so work on
        // other threads can run, then advances the main looper's clock by 100 ms. In all that is
        // about 0.6 s of real time and 2 s of looper time.
        for (int i = 0; i < 20; i++) {
            activity.glRender.onDrawFrame(null);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static MainActivity onVideoPage() throws InterruptedException {
        // Granted before the screen opens, so a microphone permission check made on the video page
        // finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.findViewById(R.id.video).performClick();
        switchSettles(activity);
        // Index 4 is what the indicator reads once the switch to video has settled, so an
        // unsettled switch fails here rather than in a later step.
        assertEquals(4, IndicatorState.getCurrentIndex());
        return activity;
    }

    @Test
    public void holdAndReleaseRecordsAndOpensThePlayer() throws Exception {
        // Saved before the screen opens so the rear camera records at VGA, which the encoder size
        // check below depends on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("rear_camera_video_size", "video_size_vga").apply();
        MainActivity activity = onVideoPage();
        long now = SystemClock.uptimeMillis();
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling past the long-press timeout, with 400 ms to spare, while the finger stays down is
        // what starts the recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 400));
        assertTrue(activity.isRecording);
        // VGA, turned upright as the preview
        Field codec = MediaEncoder.class.getDeclaredField("mediaCodec");
        codec.setAccessible(true);
        // The private mediaCodec field of the muxer's video track is read by reflection to get the
        // encoder's input format.
        MediaFormat format = ((MediaCodec) codec.get(activity.glRender.mediaMuxer.videoTrack)).getInputFormat();
        assertEquals(480, format.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(640, format.getInteger(MediaFormat.KEY_HEIGHT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The up event keeps the original down time and takes the current uptime, about 3 s later,
        // as its event time.
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Stopping must launch CameraShowVideoActivity with a saved_media_file extra that ends in
        // .mp4.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraShowVideoActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("saved_media_file").endsWith(".mp4"));
    }

    @Test
    public void aPauseIsLeftOutOfTheTimeShown() throws Exception {
        MainActivity activity = onVideoPage();
        long now = SystemClock.uptimeMillis();
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 400));
        // The time on screen reads the wall clock, so the recording is set to have started
        // 2.5 s ago and the pause to have begun 1.5 s ago: 1 s recorded.
        activity.longPressStartTime -= 2500;
        activity.cameraController.recordStartTime = activity.longPressStartTime;
        activity.avatarView.performClick();
        assertTrue(activity.isRecordingPaused());
        activity.cameraController.recordStartTime -= 1500;
        activity.avatarView.performClick();
        // Drawing canvasView into a throwaway 64×64 bitmap runs its draw code before the label is
        // read.
        activity.canvasView.draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        TextView time = activity.findViewById(R.id.tv_video_time);
        assertEquals(TimeUtils.formatSeconds(1), time.getText().toString());
    }

    @Test
    public void aHeldShutterOnThePhotoPageShootsUntilReleased() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        long now = SystemClock.uptimeMillis();
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // With the finger still down for the long-press timeout plus 900 ms, the countdown label
        // must read "3".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 900));
        assertEquals("3", activity.countdownLabel.getText().toString());
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PhotoTest.settle();
        // After the release and PhotoTest.settle, three photos must exist and the countdown label
        // must be hidden.
        assertEquals(3, PhotoTest.photos(activity).length);
        assertEquals(View.GONE, activity.countdownLabel.getVisibility());
    }

    @Test
    public void aSizeChosenOnTheFrontCameraIsTheFrontCamerasOwn() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.switchCameraButton.performClick();
        switchSettles(activity);
        assertTrue(activity.glRender.useFrontCamera);
        activity.videoSizeButton.performClick();
        activity.findViewById(R.id.video_uhd).performClick();
        switchSettles(activity);
        // the size that the front camera's recording takes; the rear camera's is left as it was
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("video_size_uhd", activity.videoSizePreference(prefs));
        assertNull(prefs.getString("rear_camera_video_size", null));
    }
}
