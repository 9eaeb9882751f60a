/*
 * On a click while isPendingShow is set, slides the horizontal scroll layout and the bottom bar up
 * by the layout's height over 200 ms, hides the pending indicator and clears the flag.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

final class BottomBarClickListener implements View.OnClickListener {
   final MainActivity activity;

   BottomBarClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      float height = this.activity.horizontalScrollViewLayout.getHeight();
      // translationYBy is relative, so clearing the flag keeps a second click from moving the bars
      // up again.
      if(this.activity.isPendingShow) {
         ViewPropertyAnimator animator = this.activity.horizontalScrollViewLayout.animate().translationYBy(-height).alpha(1.0F).setDuration(200L);
         animator.start();
         this.activity.bottomBarLayout.animate().translationYBy(-height).alpha(1.0F).setDuration(200L).start();
         this.activity.pendingIndicator.setVisibility(8);
         this.activity.isPendingShow = false;
      }

   }
}
