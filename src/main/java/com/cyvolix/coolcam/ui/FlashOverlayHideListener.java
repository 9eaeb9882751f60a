/*
 * Hides the activity's flash overlay when the animation it listens to ends; if the overlay field
 * is null, nothing changes.
 */
package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FlashOverlayHideListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    public FlashOverlayHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (activity.mFlashOverlay != null) {
            activity.mFlashOverlay.setVisibility(View.INVISIBLE);
        }
    }
}
