/*
 * Logs an analytics event, then applies a randomly chosen filter unless the camera folder helper
 * reports a lock. The same random index sets the renderer's filter type, builds the filter for the
 * activity, and selects the entry in the filter list and its adapter. It also updates the
 * filter-related buttons and indicators.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.filter.helper.FilterFactory;
import com.cyvolix.coolcam.filter.helper.FilterType;
import com.cyvolix.coolcam.util.CameraFolderHelper;

import java.util.Random;

final class RandomFilterClickListener implements View.OnClickListener {
    final MainActivity activity;

    RandomFilterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(activity, "main_click_random_filter");
        // The analytics event is recorded even when the lock makes the tap return early.
        if (CameraFolderHelper.isLocked(CameraApp.appContext)) {
            return;
        }
        activity.randomFilterActive = true;
        // nextInt(95) gives 0 to 94. The same index is used for FilterType, the recycler and the
        // adapter, so their orders must match and FilterType needs at least 95 values.
        int i = new Random().nextInt(95);
        activity.glRender.setFilterType(FilterType.values()[i]);
        activity.applyFilter(FilterFactory.create(FilterType.values()[i]));
        activity.filterRecycler.setSelection(i);
        activity.filterAdapter.setSelection(i);
        activity.filterOn = true;
        activity.filterResetPanel.setVisibility(View.VISIBLE);
        activity.clearButton.setVisibility(View.INVISIBLE);
        activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
        activity.beautyIndicator.setVisibility(View.VISIBLE);
        activity.updateHdrIndicator();
        // The name and type fields are cleared after a random pick.
        activity.filterName = null;
        activity.filterType = null;
    }
}
