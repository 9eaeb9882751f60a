/*
 * Builds each of the four pages on demand as a FrameLayout holding one SeekBar, and keeps that bar
 * in levels so isOn can read the skin and tone bars later. Each bar's listener sends its value by
 * page position, then calls onBeautyChanged on the activity, whatever the page.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * The beauty panel's four pages, each a level from 0 (off) to 5: skin smoothing and tone go to
 * the renderer's beauty and tone filters; face lift and big eyes are kept in their preferences
 * (preference_beauty_facelift_level, preference_beauty_bigeyes_level).
 */
final class BeautyPagerAdapter extends PagerAdapter {
    /**
     * Indexed by page position. The null entries for positions 0 and 1 mean those bars are never
     * read from or written to preferences, so they start at 0 each time their page is built.
     */
    static final String[] LEVEL_KEYS = {null, null, "preference_beauty_facelift_level", "preference_beauty_bigeyes_level"};
    final MainActivity activity;
    final SeekBar[] levels = new SeekBar[4];

    BeautyPagerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return levels.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        FrameLayout page = new FrameLayout(activity);
        SeekBar level = new SeekBar(activity);
        level.setMax(5);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Only the face lift and big eyes pages restore a saved level, defaulting to 0 when none
        // is stored.
        if (LEVEL_KEYS[position] != null) {
            level.setProgress(prefs.getInt(LEVEL_KEYS[position], 0));
        }
        // The listener is attached after the saved level is set, so restoring it neither writes
        // the preference again nor calls onBeautyChanged.
        level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The final position routes the value: for example, moving the tone bar (position
                // 1) to 3 calls setToneLevel(3).
                if (position == 0) {
                    activity.glRender.setBeautyType(activity, progress);
                } else if (position == 1) {
                    activity.glRender.setToneLevel(progress);
                } else {
                    prefs.edit().putInt(LEVEL_KEYS[position], progress).apply();
                }
                BeautyPagerAdapter.this.activity.onBeautyChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        page.addView(level, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A rebuilt page overwrites its entry, so levels holds the most recently built bar for
        // each position.
        levels[position] = level;
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the page view is removed, and its bar stays in levels.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Any level above 0 on the skin or tone page.
     */
    boolean isOn() {
        // Returns false until page 0 has been built; with skin at 0 and tone at 2 it returns true.
        return levels[0] != null && (levels[0].getProgress() > 0 || levels[1].getProgress() > 0);
    }
}
