/*
 * Finishes a mode switch about 350 ms after ModeSwitchHandler marks a scroll as pending. It acts
 * only while IndicatorState.pendingScroll is set and clears the flag first, so the work runs once
 * per switch. For the current indicator index it sets the collage button and ratio, the night slot
 * of the more-grid and the food-mode flag, then calls onModeChanged and fadeOutMask straight away.
 * A nested runnable updates the pro-mode panels, the filter and clear buttons and HDR 100 ms later
 * on cameraScroller.
 */
package com.cyvolix.coolcam.ui;

import android.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.indicator.IndicatorState;

final class ModeSettleRunnable implements Runnable {
   final ModeSwitchHandler outer;

   ModeSettleRunnable(ModeSwitchHandler outer) {
      this.outer = outer;
   }

   @Override
   public final void run() {
      if(IndicatorState.pendingScroll) {
         IndicatorState.pendingScroll = false;
         // Index 3 shows collageButton2 (0 is VISIBLE). Any other index taps the 1x1 ratio in the
         // collage fragment when its view exists, and hides the button (8 is GONE).
         if(IndicatorState.getCurrentIndex() == 3) {
            if(this.outer.activity.collageButton2 != null) {
               this.outer.activity.collageButton2.setVisibility(0);
            }
         } else {
            Fragment fragment = this.outer.activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
            if(fragment != null) {
               View view = fragment.getView();
               if(view != null) {
                  view.findViewById(R.id.ib_ratio_1x1).performClick();
               }
            }

            if(this.outer.activity.collageButton2 != null) {
               this.outer.activity.collageButton2.setVisibility(8);
            }
         }

         // At index 1 slot 10 becomes "night_useless"; if it was "night_on" enableNightMode (the
         // night toggle) first takes night off, and nightModePending is set.
         if(IndicatorState.getCurrentIndex() == 1) {
            if(this.outer.activity.gridStates.get(10).equals("night_on")) {
               MainActivity.enableNightMode(this.outer.activity);
               this.outer.activity.nightModePending = true;
            }

            this.outer.activity.gridStates.set(10, "night_useless");
            this.outer.activity.moreGridAdapter.notifyDataSetChanged();
            this.outer.activity.nightSceneSupported = false;
         } else {
            // An active "night_on" is kept and anything else becomes "night_off"; the toggle
            // runs again only while switching with nightModePending set.
            if(!this.outer.activity.gridStates.get(10).equals("night_on")) {
               this.outer.activity.gridStates.set(10, "night_off");
               this.outer.activity.moreGridAdapter.notifyDataSetChanged();
            }

            this.outer.activity.nightSceneSupported = true;
            if(this.outer.activity.isSwitching && this.outer.activity.nightModePending) {
               this.outer.activity.nightModePending = false;
               MainActivity.enableNightMode(this.outer.activity);
            }
         }

         // foodModePending is raised on index 0 and used up by the first settle at another index,
         // which disables food mode once.
         if(IndicatorState.getCurrentIndex() != 0) {
            if(this.outer.activity.foodModePending) {
               this.outer.activity.disableFoodMode();
               this.outer.activity.foodModePending = false;
            }
         } else {
            this.outer.activity.foodModePending = true;
         }

         // It reads the indicator index again, so it follows the index at the moment it runs, not
         // the index at settle time.
         Runnable delayedUpdate = new Runnable() {
            @Override
            public final void run() {
               if(ModeSettleRunnable.this.outer.activity.isMaskPending) {
                  ModeSettleRunnable.this.outer.activity.isMaskPending = false;
                  ModeSettleRunnable.this.outer.activity.enableNoiseReduction();
               }

               // Index 1 shows the pro_mode panel and hides the filter button. isPendingShow
               // chooses between resetting the scroller's slide offset with the pending indicator
               // hidden, and showing the bottom bar with the indicator visible.
               if(IndicatorState.getCurrentIndex() == 1) {
                  ((RelativeLayout)ModeSettleRunnable.this.outer.activity.findViewById(R.id.pro_mode)).setVisibility(0);
                  if(!ModeSettleRunnable.this.outer.activity.isPendingShow) {
                     ModeSettleRunnable.this.outer.activity.horizontalScrollViewLayout.animate().translationY(0.0F).setDuration(0L).start();
                     ModeSettleRunnable.this.outer.activity.pendingIndicator.setVisibility(8);
                  } else {
                     ModeSettleRunnable.this.outer.activity.bottomBarLayout.animate().alpha(1.0F).setDuration(0L).start();
                     ModeSettleRunnable.this.outer.activity.pendingIndicator.setVisibility(0);
                  }

                  if(ModeSettleRunnable.this.outer.activity.filterButton != null) {
                     ModeSettleRunnable.this.outer.activity.filterButton.setVisibility(8);
                  }
               } else {
                  // The other indexes show the filter button, except index 6, and press
                  // clearButton when a sticker is applied.
                  if(IndicatorState.getCurrentIndex() != 6 && ModeSettleRunnable.this.outer.activity.filterButton != null) {
                     ModeSettleRunnable.this.outer.activity.filterButton.setVisibility(0);
                  }

                  if(ModeSettleRunnable.this.outer.activity.stickerApplied && ModeSettleRunnable.this.outer.activity.clearButton != null) {
                     ModeSettleRunnable.this.outer.activity.clearButton.performClick();
                  }
               }

               // Indexes 0, 4 and 5 refresh the HDR indicator; indexes 1, 2, 3 and 6 call
               // enableHdrMode only when isHdrOn is set.
               if(IndicatorState.getCurrentIndex() != 3 && IndicatorState.getCurrentIndex() != 2 && IndicatorState.getCurrentIndex() != 1 && IndicatorState.getCurrentIndex() != 6) {
                  ModeSettleRunnable.this.outer.activity.updateHdrIndicator();
               } else if(ModeSettleRunnable.this.outer.activity.isHdrOn) {
                  ModeSettleRunnable.this.outer.activity.enableHdrMode();
                  return;
               }

            }
         };
         // onModeChanged and fadeOutMask run before the delayed update, which fires 100 ms after
         // them.
         this.outer.activity.cameraScroller.postDelayed(delayedUpdate, 100L);
         this.outer.activity.onModeChanged();
         this.outer.activity.fadeOutMask();
      }

   }
}
