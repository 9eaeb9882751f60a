/*
 * Opens the share bar at the bottom of the viewer. After the 500 ms click guard, it hides the
 * active ad view, using the same preference and package tests that ShareBarHideListener applies
 * when the bar closes. It then makes bottomBar visible, logs an analytics event and slides the bar
 * up into place.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.animation.ObjectAnimator;
import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.util.AdUtils;
import com.umeng.analytics.MobclickAgent;

final class ShareClickListener
  implements View.OnClickListener
{
  final ShowProductionImageActivity activity;

  ShareClickListener(ShowProductionImageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (System.currentTimeMillis() - this.activity.lastClickTime > 500L)
    {
      // hide the ad view while the bottom bar is shown
      if ((!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_remove_ad", false)) && (!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_prime_month", false)) && (!AdUtils.isCoolCam(this.activity.getPackageName())))
      {
        // AdUtils.isCameraOne packages hide adViewSpecial, and all others hide adViewDefault, each
        // only when ads are not disabled and the view exists.
        if (!AdUtils.isCameraOne(this.activity.getPackageName()))
        {
          if ((!this.activity.adDisabled) && (this.activity.adViewDefault != null)) {
            this.activity.adViewDefault.setVisibility(View.GONE);
          }
        }
        else if ((!this.activity.adDisabled) && (this.activity.adViewSpecial != null)) {
          this.activity.adViewSpecial.setVisibility(View.GONE);
        }
      }
      // The bar must be made visible before animating, because the close handler
      // leaves it GONE.
      this.activity.bottomBar.setVisibility(View.VISIBLE);
      MobclickAgent.onEvent(this.activity, "gallery_click_share");
      // The bar starts one full height below its resting position and rises to translationY 0 over
      // 350 ms, the reverse of the close animation.
      ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.bottomBar, "translationY", new float[] { this.activity.bottomBar.getHeight(), 0.0F });
      animator.setDuration(350L);
      animator.start();
      this.activity.lastClickTime = System.currentTimeMillis();
    }
  }
}
