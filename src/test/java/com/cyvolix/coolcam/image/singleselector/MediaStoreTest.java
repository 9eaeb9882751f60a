/*
 * Base class for the gallery and viewer tests. Before each test it clears FavoritesManager's
 * static state and registers a fresh FakeMediaStore. It then adds photo1 and photo2 to the Camera
 * bucket and a 65-second video to Movies, dated DAY1, DAY2 and a minute after DAY2. After each
 * test it closes the store. The static helpers grant storage, open the gallery and wait for its
 * load, pump the main looper until a condition holds, and fetch a laid-out grid cell.
 */
package com.cyvolix.coolcam.image.singleselector;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvolix.coolcam.image.singleselector.util.FavoritesManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Two photos and a video in the media store, and the helpers of the gallery and viewer tests. */
public abstract class MediaStoreTest {
    // 2024-03-01 and 2024-03-02, noon UTC
    static final long DAY1 = 1709294400L;
    /**
     * One day later, in seconds; date_added is stored in seconds, which is what day() in the
     * gallery test converts from.
     */
    static final long DAY2 = DAY1 + 86400;

    FakeMediaStore store;
    String photo1;
    String photo2;
    String video;

    @Before
    public void setUp() throws Exception {
        // FavoritesManager keeps its list, loaded flag and album name in statics that outlive a
        // single test, so they are reset before any activity reads them.
        FavoritesManager.favorites = new ArrayList<>();
        FavoritesManager.loaded = false;
        FavoritesManager.currentAlbumName = null;
        store = FakeMediaStore.register();
        photo1 = store.add(dcim(), "Camera", "a.jpg", DAY1, 0);
        photo2 = store.add(dcim(), "Camera", "b.jpg", DAY2, 0);
        // DAY2 + 60 makes the video the newest item; the duration of 65000 is in milliseconds.
        video = store.add(dcim(), "Movies", "c.mp4", DAY2 + 60, 65000);
    }

    static File dcim() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    @After
    public void tearDown() {
        store.shutdown();
    }

    static void grant() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (the loads run on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds with a 10 ms sleep each, roughly five seconds, before failing with
        // "timed out". Each round first drains the main looper so that callbacks posted by
        // background loads get to run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static ActivityController<ImageProductionActivity> open(Intent intent) throws Exception {
        grant();
        ActivityController<ImageProductionActivity> controller = Robolectric.buildActivity(ImageProductionActivity.class, intent).setup();
        ImageProductionActivity gallery = controller.get();
        // Returns only once the first load has filled the grid, so callers can use cells right
        // away.
        waitFor(() -> gallery.photoRecyclerView.getAlpha() == 1f && gallery.imageAdapter.getItemCount() > 0);
        return controller;
    }

    /** The item view at the position, laid out. */
    static View cell(RecyclerView list, int position) {
        // Idling first lets pending layout run so the child exists and has its bounds. getChildAt
        // indexes the visible children, which line up with adapter positions only while the list
        // is at its top.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }
}
