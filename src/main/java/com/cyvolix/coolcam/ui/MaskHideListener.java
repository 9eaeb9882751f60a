/*
 * Hides two views by setting both to GONE when an animation ends or is cancelled, so neither stays
 * on screen after an interrupted animation.
 */
package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class MaskHideListener extends AnimatorListenerAdapter {
   final  MainActivity activity;
   final  View firstView;
   final  View secondView;

   MaskHideListener(MainActivity activity,  View firstView,  View secondView){
    super();
     this.activity = activity;
     this.firstView = firstView;
     this.secondView = secondView;
    
  }
  
    public final  void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      firstView.setVisibility(View.GONE);
         secondView.setVisibility(View.GONE);
          return;
      }
      
      /**
       * Cancel follows the same path as end. An Animator also reports end after a cancel, so both
       * views may be set to GONE twice, which changes nothing.
       */
      public final  void onAnimationCancel(Animator animator) {
          super.onAnimationCancel(animator);
          firstView.setVisibility(View.GONE);
          secondView.setVisibility(View.GONE);
          return;

      }
}
