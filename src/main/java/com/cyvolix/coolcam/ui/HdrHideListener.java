/*
 * When the animation ends, the flash overlay is hidden and then the HDR wait view is shown and its
 * animator started. Each of the three steps is skipped if its field is null.
 */
package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HdrHideListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    public HdrHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (activity.mFlashOverlay != null) {
            activity.mFlashOverlay.setVisibility(View.INVISIBLE);
        }
        if (activity.hdrWaitView != null) {
            activity.hdrWaitView.setVisibility(View.VISIBLE);
        }
        if (activity.hdrWaitAnimator != null) {
            activity.hdrWaitAnimator.start();
        }
    }
}
