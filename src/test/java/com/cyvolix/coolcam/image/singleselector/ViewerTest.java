/*
 * Tests the viewer activity, ShowProductionImageActivity, opened from the gallery grid that
 * MediaStoreTest sets up. openViewer clicks a grid row, takes the intent that click started and
 * builds the viewer from it; settle then lets paging animations finish. The tests cover the
 * opening position and the page indicator, swipes snapping to whole pages, toggling a favorite,
 * deleting the shown item, sharing through the chooser or directly to one app, and returning to
 * the gallery scrolled to the item.
 */
package com.cyvolix.coolcam.image.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.image.singleselector.util.FavoritesManager;
import com.cyvolix.coolcam.ui.ModeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends MediaStoreTest {

    /** The viewer as a tap on the grid row opens it. */
    static ShowProductionImageActivity openViewer(ImageProductionActivity gallery, int row) {
        cell(gallery.photoRecyclerView, row).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        ShowProductionImageActivity viewer = Robolectric.buildActivity(ShowProductionImageActivity.class, intent).setup().get();
        // Idling lets the viewer scroll to the opened item before tests read its position.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    static void settle() {
        // Advances the main looper clock by one second so that scroll and snap animations
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String indicator(ShowProductionImageActivity viewer) {
        return viewer.indicatorText.getText().toString();
    }

    @Test
    public void aTapOpensTheViewerAtTheItemAndPagingShowsTheOthers() throws Exception {
        // rows: date, video, photo2, date, photo1
        ShowProductionImageActivity viewer = openViewer(open(new Intent()).get(), 2);
        // Row 2 is photo2, the second of three media in newest-first order, so the indicator reads
        // 2/3.
        assertEquals("2/3", indicator(viewer));
        assertEquals(photo2, viewer.currentPath);
        // Pages sit side by side, each one list width wide, so page index 1 is scrolled by exactly
        // one width.
        assertEquals(viewer.recyclerView.getWidth(), viewer.recyclerView.getScrollX());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(viewer).getBoolean("is_select_image_from_gallery", false));
        assertEquals(View.VISIBLE, viewer.editButton.getVisibility());

        // Setting the index and binding moves the viewer to page 0, the video, without a touch.
        viewer.pageState.currentIndex = 0;
        viewer.pageState.bind(viewer.recyclerView);
        settle();
        assertEquals("1/3", indicator(viewer));
        assertEquals(video, viewer.currentPath);
        // For a video, the play button shows and the edit button is hidden.
        assertEquals(View.VISIBLE, viewer.playButton.getVisibility());
        assertEquals(View.GONE, viewer.editButton.getVisibility());
    }

    /** A finger drawn across the screen from fromX to toX in the given time, then lifted. */
    static void swipe(View screen, float fromX, float toX, long millis) {
        // All events share this down time; ten moves are spread evenly over millis, at a fixed y
        // of 640 px.
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 640, 0));
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + millis * i / 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 640, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, toX, 640, 0));
        settle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSwipeEndsOnAWholePageThatTheControlsActOn() throws Exception {
        ShowProductionImageActivity viewer = openViewer(open(new Intent()).get(), 2);
        View screen = ModeTest.screen(viewer);
        // slow drags that stop short of half a page and past it
        swipe(screen, 600, 350, 2000);
        assertEquals(720, viewer.recyclerView.getScrollX());
        assertEquals("2/3", indicator(viewer));
        // A 450 px drag passes half a page and settles on page 2 at 1440, the last item, photo1.
        swipe(screen, 600, 150, 2000);
        assertEquals(1440, viewer.recyclerView.getScrollX());
        assertEquals("3/3", indicator(viewer));
        // The favorite button acts on the page the swipe settled on, so photo1 is favorited.
        viewer.favoriteButton.performClick();
        assertEquals(photo1, FavoritesManager.favorites.get(0).path);

        // a fling back
        swipe(screen, 200, 500, 60);
        int page = viewer.recyclerView.getScrollX() / 720;
        assertTrue(page < 2);
        assertEquals(page * 720, viewer.recyclerView.getScrollX());
        assertEquals(page + 1 + "/3", indicator(viewer));
        String shown = viewer.mediaPaths.get(page);
        // Delete also acts on the item of the settled page.
        delete(viewer);
        assertFalse(new File(shown).exists());
    }

    @Test
    public void theFavoriteButtonTurnsTheItemsFavoriteOnAndOff() throws Exception {
        ShowProductionImageActivity viewer = openViewer(open(new Intent()).get(), 2);
        // The first click favorites photo2, storing its path and its DAY2 date and switching the
        // icon to the selected drawable.
        viewer.favoriteButton.performClick();
        assertTrue(viewer.isFavorited);
        assertEquals(1, FavoritesManager.favorites.size());
        assertEquals(photo2, FavoritesManager.favorites.get(0).path);
        assertEquals(DAY2, FavoritesManager.favorites.get(0).dateAdded);
        assertEquals(R.drawable.ic_favorite_select, shadowOf(viewer.favoriteButton.getDrawable()).getCreatedFromResId());

        // Reset so that the second click counts as a fresh one.
        viewer.lastClickTime = 0;
        viewer.favoriteButton.performClick();
        assertFalse(viewer.isFavorited);
        assertTrue(FavoritesManager.favorites.isEmpty());
        assertEquals(R.drawable.ic_favorite_default, shadowOf(viewer.favoriteButton.getDrawable()).getCreatedFromResId());
    }

    static void delete(ShowProductionImageActivity viewer) throws Exception {
        viewer.lastClickTime = 0;
        // a favourite added before sets the flag too
        viewer.needReloadImages = false;
        // The flag cleared above is the signal waited on next: the delete sets it once it is done.
        viewer.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> viewer.needReloadImages);
        settle();
    }

    @Test
    public void deleteRemovesTheItemAndShowsTheNextOrAtTheEndThePrevious() throws Exception {
        ShowProductionImageActivity viewer = openViewer(open(new Intent()).get(), 2);
        // Deleting photo2 at 2/3 shows the next item, photo1, which is now 2/2.
        delete(viewer);
        assertFalse(new File(photo2).exists());
        assertEquals(2, viewer.mediaPaths.size());
        assertEquals("2/2", indicator(viewer));
        assertEquals(photo1, viewer.currentPath);

        viewer.needReloadImages = false;
        // Deleting photo1, the last item, falls back to the previous one, the video, at 1/1; the
        // view returns to full alpha and the progress dialog is closed.
        delete(viewer);
        assertFalse(new File(photo1).exists());
        assertEquals("1/1", indicator(viewer));
        assertEquals(video, viewer.currentPath);
        assertEquals(1f, viewer.recyclerView.getAlpha(), 0f);
        assertFalse(viewer.progressDialog.isShowing());
    }

    @Test
    public void shareSendsTheCurrentFile() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a package named com.whatsapp lets the direct share option target it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        ShowProductionImageActivity viewer = openViewer(open(new Intent()).get(), 2);
        viewer.findViewById(R.id.btn_share).performClick();
        // The share button opens the bottom bar of share targets.
        assertEquals(View.VISIBLE, viewer.bottomBar.getVisibility());

        viewer.lastClickTime = 0;
        viewer.findViewById(R.id.share_more).performClick();
        // share_more goes through a chooser whose wrapped ACTION_SEND carries photo2's media URI.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://media/external/images/media/2", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // On page 0, the video, the direct share is addressed to that package, with type video/mp4
        // and a FileProvider URI.
        viewer.pageState.currentIndex = 0;
        viewer.lastClickTime = 0;
        viewer.findViewById(R.id.share_whatsapp).performClick();
        send = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.parse("content://com.cyvolix.coolcam.fileprovider/external/DCIM/Movies/c.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backReturnsToTheGalleryAtTheItem() throws Exception {
        // Forty more DAY1 photos push the grid past one screen, so returning to an item requires a
        // scroll.
        for (int i = 0; i < 40; i++) {
            store.add(dcim(), "Camera", "d" + i + ".jpg", DAY1, 0);
        }
        ActivityController<ImageProductionActivity> controller = open(new Intent());
        ImageProductionActivity gallery = controller.get();
        // rows: date, video, photo2, date, photo1 and the 40 others
        ShowProductionImageActivity viewer = openViewer(gallery, 30);
        viewer.findViewById(R.id.btn_back).performClick();
        assertTrue(viewer.isFinishing());

        // The gallery is expected to scroll back to the viewed item once it regains focus.
        controller.windowFocusChanged(true);
        settle();
        // The grid's scroll offset has to match row 30's top as laid out after settling.
        assertEquals(cell(gallery.photoRecyclerView, 30).getTop(), gallery.photoRecyclerView.getScrollY());
    }
}
