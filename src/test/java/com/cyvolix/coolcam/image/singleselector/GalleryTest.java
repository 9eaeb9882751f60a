/*
 * Drives the gallery activity, ImageProductionActivity, over the media set up by MediaStoreTest:
 * two Camera photos on consecutive days and a 65-second Movies video. The tests cover the
 * permission request and first load, the date-grouped grid and the album list, favorites surviving
 * a restart, deleting and sharing a selection, and the pick flow. Loads finish off the main
 * thread, so each step waits with waitFor for the grid to be at full alpha with the expected count
 * before asserting.
 */
package com.cyvolix.coolcam.image.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.image.singleselector.entry.Image;
import com.cyvolix.coolcam.image.singleselector.util.FavoritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends MediaStoreTest {

    /**
     * Formats epoch seconds as a yyyy-MM-dd day in the default time zone; the grid's header rows
     * are checked against this text.
     */
    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    @Test
    public void afterTheStoragePermissionIsGrantedTheGridShowsTheMediaUnderDateHeadersAndTheAlbumsTheirItems() throws Exception {
        ImageProductionActivity gallery = Robolectric.buildActivity(ImageProductionActivity.class).setup().get();
        // The first launch has no storage permission, so it asks for one with request code 17, the
        // code passed back below.
        assertEquals(17, shadowOf(gallery).getLastRequestedPermission().requestCode);
        grant();
        // The permission is granted in the shadow first, then the result is delivered by hand;
        // this is what lets the media load start.
        gallery.onRequestPermissionsResult(17, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Alpha back at 1 together with items present is the sign that the load has finished.
        waitFor(() -> gallery.photoRecyclerView.getAlpha() == 1f && gallery.imageAdapter.getItemCount() > 0);

        // newest first, a header row before each day; a header fills a row of 4 cells
        ArrayList<Image> rows = gallery.imageAdapter.images;
        // Five rows: the DAY2 header, the video (DAY2 + 60, the newest), photo2, the DAY1 header,
        // then photo1.
        assertEquals(5, rows.size());
        assertEquals(day(DAY2), rows.get(0).path);
        assertEquals(video, rows.get(1).path);
        assertEquals(photo2, rows.get(2).path);
        assertEquals(day(DAY1), rows.get(3).path);
        assertEquals(photo1, rows.get(4).path);
        int width = gallery.photoRecyclerView.getWidth();
        // Row 0 is a header spanning the full width, and row 1 is a media cell a quarter as wide.
        // Row 3, the second header, starts right below photo2 in row 2 because a header does not
        // share its row.
        assertEquals(width, cell(gallery.photoRecyclerView, 0).getWidth());
        assertEquals(width / 4, cell(gallery.photoRecyclerView, 1).getWidth());
        assertEquals(cell(gallery.photoRecyclerView, 3).getTop(), cell(gallery.photoRecyclerView, 2).getBottom());
        // The video's 65000 ms duration is 65 seconds, shown as 01:05.
        assertEquals("01:05", ((TextView) cell(gallery.photoRecyclerView, 1).findViewById(R.id.tv_duration)).getText().toString());

        // favorites, all, then the albums with the newest item first
        assertEquals(4, gallery.folders.size());
        assertEquals(gallery.getString(R.string.my_favorite), gallery.folders.get(0).name);
        assertEquals(3, gallery.folders.get(1).images.size());
        assertEquals("Movies", gallery.folders.get(2).name);
        assertEquals("Camera", gallery.folders.get(3).name);

        // picking the Camera album shows its two photos; back returns to the album list
        gallery.viewPager.setCurrentItem(1);
        // The second pager page holds the album list, and its cell 3 is the Camera album.
        RecyclerView albums = (RecyclerView) gallery.viewPager.getChildAt(1);
        cell(albums, 3).performClick();
        // A count of 4 is the Camera album's two photos, each with its own header row because they
        // fall on different days.
        waitFor(() -> gallery.photoRecyclerView.getAlpha() == 1f && gallery.imageAdapter.getItemCount() == 4);
        assertEquals("Camera", gallery.folderNameText.getText().toString());
        assertEquals(0, gallery.viewPager.getCurrentItem());
        gallery.btnBack.performClick();
        // Back from an album's grid returns to the album page and resets the title to the albums
        // label.
        assertEquals(1, gallery.viewPager.getCurrentItem());
        assertEquals(gallery.getString(R.string.albums), gallery.folderNameText.getText().toString());
    }

    @Test
    public void aFavoriteIsKeptOnceAndStaysAfterARestart() throws Exception {
        ActivityController<ImageProductionActivity> controller = open(new Intent());
        ImageProductionActivity gallery = controller.get();
        // The same photo is favorited twice, and the size check after the loop shows that the
        // second pass added no duplicate. lastClickTime is reset before each click so that the
        // click is not taken as a repeat of the previous one.
        for (int i = 0; i < 2; i++) {
            // Row 2 is photo2; a long click enters select mode, which shows the favorite button.
            cell(gallery.photoRecyclerView, 2).performLongClick();
            assertEquals(View.VISIBLE, gallery.favoriteButton.getVisibility());
            gallery.lastClickTime = 0;
            gallery.favoriteButton.performClick();
            waitFor(() -> gallery.photoRecyclerView.getAlpha() == 1f);
        }
        assertEquals(1, FavoritesManager.favorites.size());
        // The stored favorite keeps photo2's date_added, DAY2.
        assertEquals(DAY2, FavoritesManager.favorites.get(0).dateAdded);
        // The activity is paused and stopped before the in-memory list is cleared, as happens
        // before a real process ends.
        controller.pause().stop();

        // a new process: nothing in memory
        FavoritesManager.favorites = new ArrayList<>();
        FavoritesManager.loaded = false;
        ImageProductionActivity again = open(new Intent()).get();
        // After reloading from storage, the favorites folder holds photo2 alone, with its date
        // intact.
        assertEquals(1, again.folders.get(0).images.size());
        assertEquals(photo2, again.folders.get(0).images.get(0).path);
        assertEquals(DAY2, FavoritesManager.favorites.get(0).dateAdded);
    }

    @Test
    public void deleteRemovesTheSelectedFilesAndTheirRows() throws Exception {
        ImageProductionActivity gallery = open(new Intent()).get();
        // The long click on row 1, the video, starts selection with it selected; the plain click
        // on row 2 then adds photo2, which gives the count of 2.
        cell(gallery.photoRecyclerView, 1).performLongClick();
        cell(gallery.photoRecyclerView, 2).performClick();
        assertEquals("2 " + gallery.getString(R.string.image_selected), gallery.selectCountText.getText().toString());
        gallery.deleteButton.performClick();
        // Idling the looper lets the confirmation dialog show before its positive button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Two rows remain: the DAY1 header and photo1.
        waitFor(() -> gallery.imageAdapter.getItemCount() == 2 && gallery.photoRecyclerView.getAlpha() == 1f);

        assertEquals(photo1, gallery.imageAdapter.images.get(1).path);
        assertFalse(new File(photo2).exists());
        assertFalse(new File(video).exists());
        assertTrue(new File(photo1).exists());
        Cursor images = gallery.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        Cursor videos = gallery.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // Both the file and the store row of each deleted item are gone: one image row, photo1's,
        // remains, and the video table is empty.
        assertEquals(1, images.getCount());
        assertEquals(0, videos.getCount());
        images.close();
        videos.close();
        assertFalse(gallery.imageAdapter.selectMode);
    }

    @Test
    public void shareSendsTheSelectedItems() throws Exception {
        ImageProductionActivity gallery = open(new Intent()).get();
        // Row 4 is photo1 and row 1 is the video, so the selection order is photo1, then the
        // video.
        cell(gallery.photoRecyclerView, 4).performLongClick();
        cell(gallery.photoRecyclerView, 1).performClick();
        gallery.shareButton.performClick();

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // photo1, images row 1, is shared by its media store URI, while the video goes through the
        // app's FileProvider with a path under external storage.
        assertEquals("content://media/external/images/media/1", streams.get(0).toString());
        assertEquals(Uri.parse("content://com.cyvolix.coolcam.fileprovider/external/DCIM/Movies/c.mp4"), streams.get(1));
    }

    @Test
    public void aPickReturnsTheTappedPhotoAndAPickLeftWithBackEndsThere() throws Exception {
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        // The manifest must route an image ACTION_PICK to the gallery.
        assertEquals(ImageProductionActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pick, 0).activityInfo.name);
        ImageProductionActivity gallery = open(pick).get();
        cell(gallery.photoRecyclerView, 2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The pick returns photo2's media URI, images row 2, and the activity finishes.
        assertEquals("content://media/external/images/media/2", shadowOf(gallery).getResultIntent().getData().toString());
        assertTrue(gallery.isFinishing());

        // A pick abandoned with back is opened and destroyed, then a normal launch checks that no
        // pick state lingers: a tap opens the viewer instead of returning a result.
        ActivityController<ImageProductionActivity> left = open(pick);
        left.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        left.pause().stop().destroy();
        ImageProductionActivity normal = open(new Intent()).get();
        cell(normal.photoRecyclerView, 2).performClick();
        assertFalse(normal.isFinishing());
        assertEquals(ShowProductionImageActivity.class.getName(), shadowOf(normal).getNextStartedActivity().getComponent().getClassName());
    }
}
