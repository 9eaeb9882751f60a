/*
 * Finishes the fade of the square masks when layoutPreview switches the preview to full screen.
 * Once the fade of the upper mask ends or is cancelled, both masks leave the layout, the bottom
 * bar takes the translucent_bar_background colour and the indicator layout takes a fixed tint.
 */
package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cyvolix.coolcam.R;

final class FullScreenMaskHideListener extends AnimatorListenerAdapter {
   final  MainActivity activity;
   final  View firstView;
   final  View secondView;
   final  View bottomBar;
   final  View overlayView;

   FullScreenMaskHideListener(MainActivity activity,  View firstView,  View secondView,  View bottomBar,  View overlayView){
    super();
     this.activity = activity;
     this.firstView = firstView;
     this.secondView = secondView;
     this.bottomBar = bottomBar;
     this.overlayView = overlayView;
    
  }
  
    public final  void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
       firstView.setVisibility(View.GONE);
       secondView.setVisibility(View.GONE);
        bottomBar.setBackgroundColor(activity.getResources().getColor(R.color.translucent_bar_background));
       overlayView.setBackgroundColor(0x2059524D);
          return;
      }
      
      /**
       * Repeats the end steps so that a cancelled fade still leaves the full-screen look.
       * Animator.cancel() also calls onAnimationEnd afterwards, so both run; this does no harm
       * because each step only sets a fixed value.
       */
      public final  void onAnimationCancel(Animator animation) {
          super.onAnimationCancel(animation);
          firstView.setVisibility(View.GONE);
          secondView.setVisibility(View.GONE);
          bottomBar.setBackgroundColor(activity.getResources().getColor(R.color.translucent_bar_background));
          overlayView.setBackgroundColor(0x2059524D);
          return;
      }
}
