/*
 * Second half of the close sequence started by ShareBarCloseClickListener. When the slide-out
 * ends, the bar is set to GONE, and ShareClickListener later makes it visible again.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.util.AdUtils;

/**
 * Runs once the bottom bar has slid out. It hides the bar and brings back the ad view
 * that the open handler hid.
 */
final class ShareBarHideListener
  extends AnimatorListenerAdapter
{
  final ShareBarCloseClickListener parent;

  ShareBarHideListener(ShareBarCloseClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    this.parent.activity.bottomBar.setVisibility(View.GONE);
    // The ad view is considered only when neither the is_remove_ad nor the is_prime_month
    // preference is set and AdUtils.isCoolCam does not match the package. This is the same test
    // ShareClickListener applies before hiding the ad view.
    if ((!PreferenceManager.getDefaultSharedPreferences(this.parent.activity).getBoolean("is_remove_ad", false)) && (!PreferenceManager.getDefaultSharedPreferences(this.parent.activity).getBoolean("is_prime_month", false)) && (!AdUtils.isCoolCam(this.parent.activity.getPackageName())))
    {
      // Packages that AdUtils.isCameraOne matches use adViewSpecial, and all others use
      // adViewDefault. Either view is skipped when adDisabled is set or the view is null.
      if (!AdUtils.isCameraOne(this.parent.activity.getPackageName()))
      {
        if ((!this.parent.activity.adDisabled) && (this.parent.activity.adViewDefault != null)) {
          this.parent.activity.adViewDefault.setVisibility(View.VISIBLE);
          return;
        }
      }
      else if ((!this.parent.activity.adDisabled) && (this.parent.activity.adViewSpecial != null)) {
        this.parent.activity.adViewSpecial.setVisibility(View.VISIBLE);
      }
    }
  }
}
