/*
 * Refreshes the "more" grid and then moves the filter auxiliary layout up at once, choosing the
 * offset from the activity's static screen ratio. The compare mask is hidden in every case.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.image.singleselector.util.DisplayUtils;

final class FilterLayoutRunnable implements Runnable {
    final MainActivity activity;

    FilterLayoutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.moreGridAdapter.notifyDataSetChanged();
        // The two branches above 1.9 are identical: they lift the layout by 2.7 shutter heights,
        // rounded. For example, a 100 px shutter button gives a translation of -270 px.
        if (MainActivity.screenRatio > 2.05) {
            activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            activity.findViewById(R.id.filter_auxiliary_layout).animate()
                    .translationY(-Math.round(activity.shutterButton.getHeight() * 2.7f))
                    .setDuration(0)
                    .start();
        } else if (MainActivity.screenRatio > 1.9 && MainActivity.screenRatio <= 2.05) {
            activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            activity.findViewById(R.id.filter_auxiliary_layout).animate()
                    .translationY(-Math.round(activity.shutterButton.getHeight() * 2.7f))
                    .setDuration(0)
                    .start();
        } else {
            // Ratios of 1.9 or below use a fixed 180 dp, converted to pixels for this activity.
            // setDuration(0) makes the move take effect immediately instead of animating.
            activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            activity.findViewById(R.id.filter_auxiliary_layout).animate()
                    .translationY(-DisplayUtils.dpToPx(activity, 180.0f))
                    .setDuration(0)
                    .start();
        }
    }
}
