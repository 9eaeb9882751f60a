/*
 * Runs when the mode indicator finishes an auto-scroll, and acts once per pending scroll because
 * it clears IndicatorState.pendingScroll first. It shows or hides the second collage button and
 * updates the night-mode entry of gridStates and the food-mode flag for the new index. It then
 * posts the mask and finish steps to cameraScroller at 350 and 450 ms, so the mask step runs
 * first. Both runnables keep this listener to reach the activity.
 */
package com.cyvolix.coolcam.ui;

import android.app.Fragment;
import android.view.View;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.indicator.IndicatorScroller;
import com.cyvolix.coolcam.indicator.IndicatorState;

final class AutoScrollListener implements IndicatorScroller.ScrollListener {
    final MainActivity activity;

    AutoScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAutoScroll() {
        // Both flags must be set, and clearing pendingScroll first makes a repeated callback for
        // the same scroll do nothing.
        if (IndicatorState.autoScroll && IndicatorState.pendingScroll) {
            IndicatorState.pendingScroll = false;
            if (IndicatorState.getCurrentIndex() == 3) {
                if (this.activity.collageButton2 != null) {
                    this.activity.collageButton2.setVisibility(0);
                }
            } else {
                // Off index 3, clicking the 1x1 layout in the collage fragment ends any collage in
                // progress. The click is skipped if the fragment or its view does not exist yet.
                Fragment fragment = this.activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
                if (fragment != null) {
                    View view = fragment.getView();
                    if (view != null) {
                        view.findViewById(R.id.ib_ratio_1x1).performClick();
                    }
                }

                if (this.activity.collageButton2 != null) {
                    this.activity.collageButton2.setVisibility(8);
                }
            }

            // entry 10 holds the night-mode state
            if (IndicatorState.getCurrentIndex() == 1) {
                // gridStates needs at least 11 entries. On index 1
                // "night_on" is toggled off before the entry becomes "night_useless", and
                // nightModePending lets a later switch away from index 1 turn it on again.
                if (this.activity.gridStates.get(10).equals("night_on")) {
                    this.activity.enableNightMode();
                    this.activity.nightModePending = true;
                }

                this.activity.gridStates.set(10, "night_useless");
                this.activity.moreGridAdapter.notifyDataSetChanged();
                this.activity.nightSceneSupported = false;
            } else {
                // Elsewhere the entry becomes "night_off" unless it reads "night_on", which also
                // replaces a "night_useless" left by index 1.
                if (!this.activity.gridStates.get(10).equals("night_on")) {
                    this.activity.gridStates.set(10, "night_off");
                    this.activity.moreGridAdapter.notifyDataSetChanged();
                }

                this.activity.nightSceneSupported = true;
                // isSwitching must also be set for the pending night mode to come back; otherwise
                // nightModePending stays true for a later scroll.
                if (this.activity.isSwitching && this.activity.nightModePending) {
                    this.activity.nightModePending = false;
                    this.activity.enableNightMode();
                }
            }

            // foodModePending is true only on index 0. Leaving index 0 calls disableFoodMode once and
            // then clears the flag.
            if (IndicatorState.getCurrentIndex() != 0) {
                if (this.activity.foodModePending) {
                    this.activity.disableFoodMode();
                    this.activity.foodModePending = false;
                }
            } else {
                this.activity.foodModePending = true;
            }

            // Both delays count from now, so the finish step runs 100 ms after the mask step.
            this.activity.cameraScroller.postDelayed(new AutoScrollFinishRunnable(this), 450L);
            this.activity.cameraScroller.postDelayed(new AutoScrollMaskRunnable(this), 350L);
        }

    }
}
