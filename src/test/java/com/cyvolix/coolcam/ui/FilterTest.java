package com.cyvolix.coolcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.db.FilterDatabase;
import com.cyvolix.coolcam.filter.helper.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    static MainActivity withFilterPanel() {
        MainActivity activity = MainActivityTest.openCameraScreen();
        activity.filterButton.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
        return activity;
    }

    static void pick(MainActivity activity, FilterType type) {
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
        assertEquals("hdr_useless", activity.hdrStates.get(0));

        activity.findViewById(R.id.ib_random_filter).performClick();
        FilterType random = activity.glRender.filterType;
        assertEquals(View.VISIBLE, activity.bottomPanel2.getVisibility());

        activity.findViewById(R.id.ib_filter_reset).performClick();
        assertEquals(FilterType.NONE, activity.glRender.filterType);
        assertFalse(activity.glRender.filterGroupNames.contains("group_filter"));
        assertFalse(activity.filterOn);
        assertEquals("hdr_on", activity.hdrStates.get(0));
        assertNotEquals(null, random);
    }

    @Test
    public void comparingShowsTheUnfilteredPreviewWhileHeld() {
        MainActivity activity = withFilterPanel();
        pick(activity, FilterType.VIVID);
        long now = SystemClock.uptimeMillis();
        activity.beautyIndicator.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(FilterType.NONE, activity.glRender.filterType);
        activity.beautyIndicator.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(FilterType.VIVID, activity.glRender.filterType);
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
        activity.filterRecycler.getChildAt(FilterType.LOMO.ordinal()).performLongClick();
        Cursor rows = FilterDatabase.getInstance(activity).getReadableDatabase().query("filter_table", null, null, null, null, null, null);
        assertTrue(rows.moveToFirst());
        assertEquals("LOMO", rows.getString(rows.getColumnIndexOrThrow("filter_type_name")));
        rows.close();
        assertTrue(activity.pendingFilters.contains("LOMO"));
    }
}
