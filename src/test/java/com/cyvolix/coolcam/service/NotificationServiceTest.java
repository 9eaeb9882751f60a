/*
 * Tests the evening notification that counts today's photos. A fake media-store provider answers
 * image queries from the static photos list, filtered by bucket; clockAt shifts the default time
 * zone so the service's local clock reads a chosen time; check starts NotificationService, idles
 * the main looper and returns notification 1, or null when nothing was posted. setUp clears the
 * list, registers the provider and makes AsyncTasks run inline, and tearDown restores the time
 * zone and the executor. The "is_send_notification" preference marks an evening as already
 * notified.
 */
package com.cyvolix.coolcam.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.cyvolix.coolcam.image.singleselector.ImageProductionActivity;
import com.cyvolix.coolcam.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    /** The media store's images: data path, date added (s), bucket. */
    static final List<Object[]> photos = new ArrayList<>();
    /**
     * Captured when the test object is built, so tearDown can put back the zone that clockAt
     * replaces.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private File camera;

    /** Answers the images query for one bucket. */
    public static class MediaStoreImages extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection, and rows are filled by position, so the
            // data path lands in the first projected column and the date added in the second.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] photo : photos) {
                // The first selection argument is read as the bucket name; rows of other buckets
                // are left out.
                if (photo[2].equals(args[0])) {
                    cursor.addRow(new Object[]{photo[0], photo[1]});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        photos.clear();
        // Registered under MediaStore.AUTHORITY, so the service's image queries reach this fake.
        Robolectric.buildContentProvider(MediaStoreImages.class).create(MediaStore.AUTHORITY);
        // Running each command at once makes the service's background query finish inside
        // startCommand, before check idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // Restores the default AsyncTask executor so the inline one does not carry over into later
        // tests.
        ShadowPausedAsyncTask.reset();
    }

    /** Makes the service's clock read this local time, keeping the date of today. */
    private static void clockAt(int hour, int minute) {
        long now = System.currentTimeMillis();
        // Epoch milliseconds count in UTC, so this is the current UTC minute of the day, 0 to
        // 1439.
        long minuteOfDay = now / 60000 % (24 * 60);
        // The offset in minutes that turns UTC into the wanted local time; at 10:00 UTC, 21:30
        // gives 1290 - 600 = 690 minutes (UTC+11:30), and 09:00 gives -60, since Java's % keeps
        // the sign.
        long offset = (hour * 60 + minute - minuteOfDay) % (24 * 60);
        TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "test"));
    }

    private void addPhoto(String bucket, long secondsAgo) {
        // Date added in seconds, as the media store keeps it; the path names a file in
        // DCIM/<bucket>.
        long added = System.currentTimeMillis() / 1000 - secondsAgo;
        photos.add(new Object[]{new File(camera.getParentFile(), bucket + "/IMG_" + added + ".jpg").getPath(), added, bucket});
    }

    /** Runs one check of the service as its start does, and returns the notification it shows. */
    private Notification check() {
        // Start id 1; the idle that follows runs what the service posted to the main looper.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void theJobsEveningCheckPostsTheCountOfTodaysPhotos() {
        // Only the two Camera photos from the last hour fall on today at 21:30; the three-day-old
        // one and the Screenshots one are left out of the expected count of 2.
        addPhoto("Camera", 60);
        addPhoto("Camera", 3600);
        addPhoto("Camera", 3 * 86400);
        addPhoto("Screenshots", 60);
        clockAt(21, 30);
        // The job itself posts nothing; it only starts NotificationService, which the next
        // assertion checks.
        Robolectric.buildService(NotificationJobService.class).create().get().onStartJob(null);
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Notification notification = check();
        assertEquals("2 New photos of today >>", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Set once the notification is posted, so a later check the same evening posts nothing.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_send_notification", false));
        Intent gallery = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ImageProductionActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("notification", gallery.getStringExtra("notification"));
    }

    @Test
    public void noPhotoOfTodayNoNotification() {
        // A photo from two days ago is not today's, so nothing is posted and the sent flag stays
        // unset.
        addPhoto("Camera", 2 * 86400);
        clockAt(21, 30);
        assertNull(check());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_send_notification", false));
    }

    @Test
    public void onlyTheEveningWindowNotifiesAndOnlyOnce() {
        addPhoto("Camera", 60);
        // The flag already set marks this evening as done, so the 21:30 check is silent.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_send_notification", true).apply();
        clockAt(21, 30);
        assertNull(check());
        // outside the window the flag is cleared for the next evening, but nothing is posted
        clockAt(14, 0);
        assertNull(check());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_send_notification", true));
        clockAt(9, 0);
        assertNull(check());
    }

    @Test
    public void aSentEveningKeepsCheckingSoTheNextEveningNotifies() {
        addPhoto("Camera", 60);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_send_notification", true).apply();
        clockAt(21, 30);
        assertNull(check());
        // the next checks come from the service alone: past the window, then the next evening
        clockAt(23, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        clockAt(21, 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // With a single photo the text uses the singular form.
        assertEquals("1 New photo of today >>", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void backFromTheGalleryOpensTheCameraScreen() {
        addPhoto("Camera", 60);
        clockAt(21, 30);
        Intent gallery = shadowOf(check().contentIntent).getSavedIntent();
        ImageProductionActivity activity = Robolectric.buildActivity(ImageProductionActivity.class, gallery).setup().get();
        // Clears what building the gallery started, so the next started activity comes from the
        // back key.
        shadowOf(app).clearNextStartedActivities();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK makes the camera screen the only activity in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }
}
