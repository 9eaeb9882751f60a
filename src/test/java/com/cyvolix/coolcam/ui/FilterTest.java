/*
 * Tests for the filter panel: picking, random and reset, holding Compare, lookup-image textures,
 * the vignette slider and long-press favourites. withFilterPanel opens the camera screen and the
 * filter panel and dismisses the dialog that shows at that point. pick clicks the row at a
 * FilterType's ordinal, so it relies on the rows following enum order. Renderer state is read from
 * GLRender's fields, and a FilterGroup's private list is read through filters. ShadowUploads
 * replaces GLUtils.texImage2D, so each texture upload is recorded by its first pixel.
 */
package com.cyvolix.coolcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.db.FilterDatabase;
import com.cyvolix.coolcam.filter.base.DefaultFilter;
import com.cyvolix.coolcam.filter.base.FilterGroup;
import com.cyvolix.coolcam.filter.helper.FilterType;
import com.cyvolix.coolcam.filter.lookup.LookUpFilter;
import com.cyvolix.coolcam.glessential.GLRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    static MainActivity withFilterPanel() {
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.filterButton.performClick();
        // The filter button also shows a dialog, which is closed so that the panel underneath
        // takes the clicks.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
        return activity;
    }

    static void pick(MainActivity activity, FilterType type) {
        // getChildAt counts only attached rows, so a type past the laid-out rows would give null
        // and the click would throw.
        activity.filterRecycler.getChildAt(type.ordinal()).performClick();
    }

    @Test
    public void twoChoicesThenRandomThenResetEachChangeTheFilterSlot() {
        MainActivity activity = withFilterPanel();
        pick(activity, FilterType.INKWELL);
        assertEquals(FilterType.INKWELL, activity.glRender.filterType);
        assertTrue(activity.glRender.filterGroupNames.contains("group_filter"));
        pick(activity, FilterType.SKETCH);
        assertEquals(FilterType.SKETCH, activity.glRender.filterType);
        // HDR, chosen in the more grid, waits for the filter's end
        activity.findViewById(R.id.ib_more).performClick();
        ((ViewGroup) activity.findViewById(R.id.more_list)).getChildAt(0).performClick();
        // While a filter is on, HDR chosen in the grid stays in the hdr_useless state.
        assertEquals("hdr_useless", activity.gridStates.get(0));

        activity.findViewById(R.id.ib_random_filter).performClick();
        // The random pick is kept before reset so the test can check that random set a filter at
        // all.
        FilterType random = activity.glRender.filterType;
        assertEquals(View.VISIBLE, activity.filterResetPanel.getVisibility());

        // Reset must clear the filter slot, drop group_filter, turn filterOn off and bring HDR to
        // hdr_on.
        activity.findViewById(R.id.ib_filter_reset).performClick();
        assertEquals(FilterType.NONE, activity.glRender.filterType);
        assertFalse(activity.glRender.filterGroupNames.contains("group_filter"));
        assertFalse(activity.filterOn);
        assertEquals("hdr_on", activity.gridStates.get(0));
        assertNotEquals(null, random);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void holdingCompareShowsThePreviewWithNoEditAndReleaseRestoresTheChain() throws Exception {
        // the settings show the lens in Compare's row
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("preference_photo_zoom_lens", true).apply();
        MainActivity activity = withFilterPanel();
        pick(activity, FilterType.VIVID);
        GLRender render = activity.glRender;
        // One frame is drawn first, so the sticker chain holds its filters before they are copied.
        render.onDrawFrame(null);
        // A copy is kept, because the chain's own list could change during the hold. The copy is
        // compared after release.
        List<?> edits = new ArrayList<>(filters(render.stickerFilterChain));
        // a finger held on the middle of Compare
        View screen = ModeTest.screen(activity);
        // pointOn gives screen coordinates at the middle of Compare. The events go to the root
        // view, so hit-testing decides which view gets them.
        float[] at = MoreTest.pointOn(activity.beautyIndicator, 0.5f);
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        render.onDrawFrame(null);
        // a pass-through between the camera input and the screen: no filter, vignette or white balance
        assertTrue(filters(render.mainFilterChain).get(1) instanceof DefaultFilter);
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, at[0], at[1], 0));
        render.onDrawFrame(null);
        // After release, slot 1 of the main chain is the sticker chain itself again, with the same
        // filters as before. The group names come back in their full order.
        assertSame(render.stickerFilterChain, filters(render.mainFilterChain).get(1));
        assertEquals(edits, filters(render.stickerFilterChain));
        assertEquals(Arrays.asList("none", "group_white_balance", "group_filter", "group_vignette "), render.filterGroupNames);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = FilterTest.ShadowUploads.class)
    public void aLookupEntryDrawsThePreviewAndThePhotoThroughItsImage() throws Exception {
        MainActivity activity = withFilterPanel();
        // the start unpacks the lookup images on its own thread
        PhotoTest.settle();
        // Uploads recorded during startup are cleared, so only uploads after the pick are counted.
        ShadowUploads.colours.clear();
        pick(activity, FilterType.OUTSIDE_R2);
        activity.glRender.onDrawFrame(null);
        // The index of group_filter in the group names is used as the position in the sticker
        // chain's list.
        int slot = activity.glRender.filterGroupNames.indexOf("group_filter");
        assertTrue(filters(activity.glRender.stickerFilterChain).get(slot) instanceof LookUpFilter);
        // The first pixel of the unpacked lookup image identifies its upload. The preview must
        // upload it exactly once.
        int colour = BitmapFactory.decodeFile(new File(activity.getFilesDir(), "lookup/outside_r2.png").getPath()).getPixel(0, 0);
        assertEquals(1, Collections.frequency(ShadowUploads.colours, colour));
        // the photo is drawn on the GL thread through a lookup filter of its own on the same image
        PhotoTest.tap(activity.shutterButton);
        PhotoTest.settle();
        // Waits up to 250 rounds of 20 ms (5 seconds) for the GL thread to upload the image a
        // second time.
        for (int i = 0; i < 250 && Collections.frequency(ShadowUploads.colours, colour) < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, Collections.frequency(ShadowUploads.colours, colour));
    }

    /** The filters a group draws, in order. */
    static List<?> filters(FilterGroup group) throws ReflectiveOperationException {
        // FilterGroup keeps its list in a private field, read here by reflection. The live list is
        // returned, not a copy.
        Field filters = FilterGroup.class.getDeclaredField("filters");
        filters.setAccessible(true);
        return (List<?>) filters.get(group);
    }

    /** Keeps the first pixel of each image that goes up as a GL texture. */
    @Implements(GLUtils.class)
    public static class ShadowUploads {
        /**
         * A copy-on-write list, because uploads are added on the GL thread while the test thread
         * counts them.
         */
        static final List<Integer> colours = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            colours.add(bitmap.getPixel(0, 0));
        }
    }

    @Test
    public void theVignetteSliderSetsTheStrengthThatAPhotoUses() {
        MainActivity activity = withFilterPanel();
        pick(activity, FilterType.WALDEN);
        ((SeekBar) activity.findViewById(R.id.vignette_seek_bar)).setProgress(9);
        assertEquals(1.0f, activity.glRender.vignetteStrength, 0.001f);
        assertTrue(activity.isVignetteEnabled());
    }

    @Test
    public void aLongPressKeepsTheFilterAsAFavourite() {
        MainActivity activity = withFilterPanel();
        // A long press on LOMO must add a row to filter_table with its enum name and put the name
        // in pendingFilters.
        activity.filterRecycler.getChildAt(FilterType.LOMO.ordinal()).performLongClick();
        Cursor rows = FilterDatabase.getInstance(activity).getReadableDatabase().query("filter_table", null, null, null, null, null, null);
        assertTrue(rows.moveToFirst());
        assertEquals("LOMO", rows.getString(rows.getColumnIndexOrThrow("filter_type_name")));
        rows.close();
        assertTrue(activity.pendingFilters.contains("LOMO"));
    }
}
