/*
 * Robolectric tests with native graphics for the work done on first start and for stickers. The
 * first test seeds a favourite filter row in FilterDatabase before the screen opens, waits with
 * PhotoTest.settle for the start-up threads, and then checks the unpacked effect folders, the
 * pending filters, the effect path list and the thumbs folder. The sticker tests pick a sticker
 * from the list, drag it and clear it by touch, and check that a photo taken with the heart
 * sticker holds strongly red pixels.
 */
package com.cyvolix.coolcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolix.coolcam.db.FilterDatabase;
import com.cyvolix.coolcam.effects.resource.EffectPaths;
import com.cyvolix.coolcam.sticker.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupAndStickerTest {

    @Test
    public void theFirstStartUnpacksTheEffectsAndReadsTheFavouriteFilters() throws Exception {
        ContentValues favourite = new ContentValues();
        favourite.put("filter_type_name", "LOMO");
        favourite.put("filter_favorite_name", "Lomo");
        // Inserted before the screen opens, so the start-up read of favourites finds LOMO.
        FilterDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("filter_table", null, favourite);
        MainActivity activity = MainActivityTest.openCameraScreen();
        // the start-up work runs on its own threads
        PhotoTest.settle();
        assertTrue(new File(EffectPaths.getLocalEffectDir(), "10012_2").isDirectory());
        assertTrue(activity.pendingFilters.contains("LOMO"));
        // The effect path list begins with the delete entry.
        assertEquals("delete", activity.downloadedEffectPaths.get(0));
        assertTrue(new File(activity.getFilesDir(), "thumbs").isDirectory());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aStickerIsPlacedThenCleared() {
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.stickerButton.performClick();
        assertEquals(View.VISIBLE, activity.stickerList.getVisibility());
        assertTrue(activity.stickerAdapter.getItemCount() > 0);
        ((android.view.ViewGroup) activity.stickerList).getChildAt(0).performClick();
        // One click places one sticker in the bank, and the clear button appears.
        assertEquals(1, activity.stickerView.getBank().size());
        assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
        // a drag on the sticker moves it
        StickerItem sticker = activity.stickerView.getBank().values().iterator().next();
        // Copied because the drag changes dstRect in place; the copy moved by the same 20, 10 must
        // then equal it.
        RectF placed = new RectF(sticker.dstRect);
        long now = SystemClock.uptimeMillis();
        // Down at the sticker's centre, a move 20 px right and 10 px down, and up at that point.
        activity.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, placed.centerX(), placed.centerY(), 0));
        activity.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, placed.centerX() + 20, placed.centerY() + 10, 0));
        activity.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, placed.centerX() + 20, placed.centerY() + 10, 0));
        placed.offset(20, 10);
        assertEquals(placed, sticker.dstRect);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A touch through the laid-out screen, so the clear button has to be reachable; it empties
        // the bank and sets stickerApplied to false.
        MoreTest.touch(activity, activity.clearButton, 0.5f);
        assertTrue(activity.stickerView.getBank().isEmpty());
        assertFalse(activity.stickerApplied);
    }

    @Test
    public void aPhotoTakenWithAStickerHoldsIt() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.stickerButton.performClick();
        // The list's child at this position is the heart, since the list follows the adapter's
        // order.
        int heart = activity.stickerAdapter.stickers.indexOf("stickers/heart.png");
        ((android.view.ViewGroup) activity.stickerList).getChildAt(heart).performClick();
        PhotoTest.tap(activity.shutterButton);
        PhotoTest.settle();
        File photo = PhotoTest.photos(activity)[0];
        // A different size from the camera's picture shows the saved file was encoded anew.
        assertNotEquals(Files.size(Paths.get("stubs/camera/picture.jpg")), photo.length());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        int red = 0;
        // Samples every second pixel both ways, a quarter of the picture.
        for (int y = 0; y < saved.getHeight(); y += 2) {
            for (int x = 0; x < saved.getWidth(); x += 2) {
                int pixel = saved.getPixel(x, y);
                // Strong red with little green and blue counts as the heart, and more than 20 such
                // samples are needed.
                if (Color.red(pixel) > 200 && Color.green(pixel) < 120 && Color.blue(pixel) < 120) {
                    red++;
                }
            }
        }
        assertTrue(red > 20);
    }
}
