/*
 * Second deferred step of an auto-scroll, which AutoScrollListener posts 450 ms after the scroll,
 * 100 ms after the mask step. It reads the new mode index from IndicatorState and sets the
 * activity's controls to match: the pro_mode view and bottom bar on index 1, the filter button and
 * sticker clearing elsewhere, HDR, the super day page on index 6, and the front flash. Each check
 * reads the index again rather than keeping a copy.
 */
package com.cyvolix.coolcam.ui;

import android.widget.RelativeLayout;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.indicator.IndicatorState;

final class AutoScrollFinishRunnable implements Runnable {
    final AutoScrollListener parent;

    AutoScrollFinishRunnable(AutoScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // A pending mask request is used up here, so noise reduction is turned on once per
        // request.
        if (this.parent.activity.isMaskPending) {
            this.parent.activity.isMaskPending = false;
            this.parent.activity.enableNoiseReduction();
        }

        if (IndicatorState.getCurrentIndex() == 1) {
            ((RelativeLayout) this.parent.activity.findViewById(R.id.pro_mode)).setVisibility(0);
            // When isPendingShow is false, the scroll layout snaps back to its resting place at
            // once. Otherwise the bar is shown fully opaque and the pending indicator stays
            // visible.
            if (!this.parent.activity.isPendingShow) {
                this.parent.activity.horizontalScrollViewLayout.animate().translationY(0.0F).setDuration(0L).start();
                this.parent.activity.pendingIndicator.setVisibility(8);
            } else {
                this.parent.activity.bottomBarLayout.animate().alpha(1.0F).setDuration(0L).start();
                this.parent.activity.pendingIndicator.setVisibility(0);
            }

            if (this.parent.activity.filterButton != null) {
                this.parent.activity.filterButton.setVisibility(8);
            }
        } else {
            if (IndicatorState.getCurrentIndex() != 6 && this.parent.activity.filterButton != null) {
                this.parent.activity.filterButton.setVisibility(0);
            }

            // Off index 1, an applied sticker is removed by clicking the clear button, so its own
            // handler does the clearing.
            if (this.parent.activity.stickerApplied && this.parent.activity.clearButton != null) {
                this.parent.activity.clearButton.performClick();
            }
        }

        // Only on indexes 1, 2, 3 and 6 is the HDR indicator left alone; there HDR is switched on
        // again only when isHdrOn is set.
        if (IndicatorState.getCurrentIndex() != 3 && IndicatorState.getCurrentIndex() != 2 && IndicatorState.getCurrentIndex() != 1 && IndicatorState.getCurrentIndex() != 6) {
            this.parent.activity.updateHdrIndicator();
        } else if (this.parent.activity.isHdrOn) {
            this.parent.activity.enableHdrMode();
        }

        if (IndicatorState.getCurrentIndex() == 6) {
            this.parent.activity.prepareSuperDayPage();
        }

        // The front flash is reset to off and made clickable only on the front camera, and only on
        // indexes other than 0, 1 and 6.
        if (IndicatorState.getCurrentIndex() != 0 && IndicatorState.getCurrentIndex() != 1 && IndicatorState.getCurrentIndex() != 6 && this.parent.activity.glRender.useFrontCamera) {
            this.parent.activity.frontFlashButton.setClickable(true);
            this.parent.activity.frontFlashButton.setImageResource(R.drawable.ic_flash_off);
            this.parent.activity.frontFlashMode = "front_flash_off";
        }

    }
}
