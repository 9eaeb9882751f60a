/*
 * Closes the share bar. After the 500 ms click guard, it animates bottomBar.translationY from 0
 * down to the bar's own height over 350 ms. ShareBarHideListener then hides the bar and handles
 * the ad view when the animation ends.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.animation.ObjectAnimator;
import android.view.View;

final class ShareBarCloseClickListener
  implements View.OnClickListener
{
  final ShowProductionImageActivity activity;

  ShareBarCloseClickListener(ShowProductionImageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (System.currentTimeMillis() - this.activity.lastClickTime > 500L)
    {
      // slide the bottom bar out, then restore the ad view
      ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.bottomBar, "translationY", new float[] { 0.0F, this.activity.bottomBar.getHeight() });
      animator.setDuration(350L);
      animator.start();
      animator.addListener(new ShareBarHideListener(this));
      this.activity.lastClickTime = System.currentTimeMillis();
    }
  }
}
