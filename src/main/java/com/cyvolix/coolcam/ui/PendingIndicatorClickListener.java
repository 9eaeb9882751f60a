/*
 * Click handler for the pending indicator: it slides the mode scroller and bottom bar back up by
 * the scroller's height over 200 ms, restores full opacity, hides the indicator and clears
 * isPendingShow.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

final class PendingIndicatorClickListener implements View.OnClickListener {
   final MainActivity activity;

   PendingIndicatorClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      float height = this.activity.horizontalScrollViewLayout.getHeight();
      // The guard stops repeated taps from shifting the bars up again, because translationYBy
      // moves them relative to where they already are.
      if(this.activity.isPendingShow) {
         ViewPropertyAnimator animator = this.activity.horizontalScrollViewLayout.animate().translationYBy(-height).alpha(1.0F).setDuration(200L);
         animator.start();
         this.activity.bottomBarLayout.animate().translationYBy(-height).alpha(1.0F).setDuration(200L).start();
         this.activity.pendingIndicator.setVisibility(8);
         this.activity.isPendingShow = false;
      }

   }
}
