/*
 * Robolectric tests with native graphics for the beauty panel, the collage, the More grid with its
 * stored switches, and which view a finger reaches on the More page. touch sends a down and up
 * pair through the decor view laid out by ModeTest.screen, so real hit-testing picks the target,
 * and then idles the main looper to run the click. pointOn turns a fraction of a view's width into
 * screen coordinates after that layout. highlighted reads a grid item's chosen state from its text
 * colour. Shutter taps, waiting for saving threads and counting photos are shared with PhotoTest.
 */
package com.cyvolix.coolcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.indicator.IndicatorState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreTest {

    /**
     * A finger's tap on the screen laid out at 720x1280 as the start does, on the view at a
     * fraction of its width.
     */
    static void touch(MainActivity activity, View view, float across) {
        // Laid out first, so that the location pointOn reads matches the coordinates the events
        // use.
        View screen = ModeTest.screen(activity);
        float[] at = pointOn(view, across);
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at[0], at[1], 0));
        // Runs whatever the tap posted to the main thread before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen point at a fraction of the laid-out view's width, halfway down it. */
    static float[] pointOn(View view, float across) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // A view at (40, 1000) that is 200x60, at across 0.5, gives (140, 1030); the float
        // division keeps half pixels.
        return new float[]{at[0] + across * view.getWidth(), at[1] + view.getHeight() / 2f};
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachBeautyTabShowsItsPageAndSetsItsLevel() {
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.beautyButton.performClick();
        assertEquals(View.VISIBLE, activity.beautyLayout.getVisibility());
        // a finger on the level bar reaches it, not the mode strip
        touch(activity, activity.beautyAdapter.levels[0], 0.99f);
        assertEquals(5, activity.beautyAdapter.levels[0].getProgress());
        assertEquals(3, IndicatorState.getCurrentIndex());
        int[] tabs = {R.id.beauty_tab_skin, R.id.beauty_tab_tone, R.id.beauty_tab_facelift, R.id.beauty_tab_enlarge};
        // Walks the tabs from 3 down to 0; each click must show the page of the same number and
        // mark its tab selected, and each page's bar is set to 4.
        for (int page = tabs.length - 1; page >= 0; page--) {
            activity.findViewById(tabs[page]).performClick();
            assertEquals(page, activity.beautyPager.getCurrentItem());
            assertTrue(activity.findViewById(tabs[page]).isSelected());
            activity.beautyAdapter.levels[page].setProgress(4);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The level on page 2 is stored under the facelift key and the one on page 3 under the
        // bigeyes key.
        assertEquals(4, prefs.getInt("preference_beauty_facelift_level", 0));
        assertEquals(4, prefs.getInt("preference_beauty_bigeyes_level", 0));
        // Raising the levels adds the beauty filter group, turns tone on, sets beautyOn and shows
        // the beauty indicator.
        assertTrue(activity.glRender.filterGroupNames.contains("group_beauty"));
        assertTrue(activity.glRender.isToneEnabled());
        assertTrue(activity.beautyOn);
        assertEquals(View.VISIBLE, activity.beautyIndicator.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCollageOfTwoShotsIsSavedAsOnePicture() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        assertEquals(View.VISIBLE, activity.collageButton2.getVisibility());
        activity.collageButton.performClick();
        assertTrue(activity.isCollageMode);
        // shots 125 ms apart, set by a finger on the interval button, which the settings don't cover
        touch(activity, activity.autoCollageButton, 0.5f);
        assertEquals(125L, activity.collageInterval);
        // The tap started no other activity, so it reached the interval button and nothing behind
        // it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        PhotoTest.tap(activity.shutterButton);
        // The first settle saves the first shot; moving the looper on 600 ms covers the 125 ms
        // interval, and the second settle waits for the second shot and the join.
        PhotoTest.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PhotoTest.settle();
        File[] photos = PhotoTest.photos(activity);
        assertEquals(1, photos.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photos[0].getPath(), bounds);
        // Two shots are stacked into one file, each 120 px high, so the file is 240 px high.
        assertEquals(2 * 120, bounds.outHeight);
        // the collage's 1x1 layout is a single picture again, after one cell shot too: no shot follows
        activity.collageButton.performClick();
        assertTrue(activity.isCollageMode);
        PhotoTest.tap(activity.shutterButton);
        PhotoTest.settle();
        // Counted after one cell of the collage is shot, so a save started by leaving collage mode
        // would raise it.
        int saved = PhotoTest.photos(activity).length;
        activity.findViewById(R.id.ib_ratio_1x1).performClick();
        assertFalse(activity.isCollageMode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PhotoTest.settle();
        assertEquals(saved, PhotoTest.photos(activity).length);
    }

    /** Whether the more grid shows the item as chosen. */
    static boolean highlighted(MainActivity activity, int item) {
        // Every grid child is cast to TextView, so each item must be one.
        TextView view = (TextView) ((ViewGroup) activity.findViewById(R.id.more_list)).getChildAt(item);
        return view.getCurrentTextColor() == activity.getResources().getColor(R.color.primary_color);
    }

    @Test
    public void eachItemOfTheMoreGridTurnsItsStateOver() {
        MainActivity activity = MainActivityTest.openCameraScreen();
        // Gives the camera two noise-reduction values so that the noise-reduction item has
        // something to switch between.
        activity.cameraController.controller.getParameters().set("denoise-values", "denoise-off,denoise-on");
        activity.findViewById(R.id.ib_more).performClick();
        assertEquals(View.VISIBLE, activity.moreMenu.getVisibility());
        ViewGroup grid = activity.findViewById(R.id.more_list);
        // One click on each of the 12 items must change its stored state string and flip its
        // highlight.
        for (int item = 0; item < 12; item++) {
            String before = activity.gridStates.get(item);
            boolean wasHighlighted = highlighted(activity, item);
            grid.getChildAt(item).performClick();
            assertFalse("item " + item, before.equals(activity.gridStates.get(item)));
            assertEquals("item " + item, !wasHighlighted, highlighted(activity, item));
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // After one click each: a 3 s timer, the 3x3 grid, straighten on, the night scene, the
        // tilt-shift filter group, and the camera's denoise set to on.
        assertEquals("3", prefs.getString("preference_timer", null));
        assertEquals("preference_grid_3x3", prefs.getString("preference_grid", null));
        assertTrue(prefs.getBoolean("preference_straighten", false));
        assertEquals("night", prefs.getString("preference_scene", null));
        assertTrue(activity.glRender.filterGroupNames.contains("group_tilt_shift"));
        assertTrue(activity.isTiltShiftOn());
        assertEquals("denoise-on", activity.cameraController.controller.getParameters().get("denoise"));
        // the stored switches, night and noise reduction among them, are kept across a restart
        MainActivity restarted = MainActivityTest.openCameraScreen();
        // A second screen opened from the stored preferences must match these items; items 0, 2
        // and 6 are not compared.
        for (int item : new int[]{1, 3, 4, 5, 7, 8, 9, 10, 11}) {
            assertEquals(activity.gridStates.get(item), restarted.gridStates.get(item));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onTheMorePageTheGridTheStripAndTheShutterTakeAFinger() throws Exception {
        MainActivity activity = MainActivityTest.openCameraScreen();
        // the strip shows the More tab's left part at its right end
        touch(activity, activity.findViewById(R.id.more), 0.2f);
        VideoTest.switchSettles(activity);
        // Index 6 is the More page.
        assertEquals(6, IndicatorState.getCurrentIndex());
        touch(activity, ((ViewGroup) activity.findViewById(R.id.more_list)).getChildAt(3), 0.5f);
        assertEquals("grid_on", activity.gridStates.get(3));
        // With the grid shown, the shutter still takes a finger and saves one photo.
        touch(activity, activity.shutterButton, 0.5f);
        PhotoTest.settle();
        assertEquals(1, PhotoTest.photos(activity).length);
        // Tapping the Photo tab goes back to index 3 and hides the grid.
        touch(activity, activity.findViewById(R.id.photo), 0.5f);
        VideoTest.switchSettles(activity);
        assertEquals(3, IndicatorState.getCurrentIndex());
        assertEquals(View.GONE, activity.moreMenu.getVisibility());
        // on another page a touch beside the grid closes it
        activity.findViewById(R.id.ib_more).performClick();
        touch(activity, activity.previewContainer, 0.5f);
        assertEquals(View.GONE, activity.moreMenu.getVisibility());
    }

    @Test
    public void theGridShowsTheSwitchesChangedInTheSettings() {
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.findViewById(R.id.ib_more).performClick();
        ((ViewGroup) activity.findViewById(R.id.more_list)).getChildAt(0).performClick();
        activity.findViewById(R.id.ib_settings).performClick();
        assertEquals(CameraSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the settings turn four switches on; then back to the camera screen
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_timer", "5")
                .putString("preference_grid", "preference_grid_3x3").putString("preference_stamp_dateformat", "preference_stamp_dateformat_yyyymmdd")
                .putBoolean("preference_photo_watermark", true).apply();
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        // Item 0 stays on from the click; items 1, 3, 8 and 9 must follow the four preferences
        // written.
        for (int item : new int[]{0, 1, 3, 8, 9}) {
            assertTrue("item " + item, highlighted(activity, item));
        }
    }
}
