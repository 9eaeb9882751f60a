/*
 * Android also calls onAnimationEnd after a cancel, so this listener runs however the animation
 * stops.
 */
package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TapSlideEndListener extends AnimatorListenerAdapter {
    final PreviewGestureListener this$1;

    TapSlideEndListener(PreviewGestureListener this$1) {
        this.this$1 = this$1;
    }

    /**
     * Shows pendingIndicator only after the panel has fully slid out.
     */
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The indicator lives on the activity reached through this$1.this$0; nothing here hides it
        // again.
        this.this$1.this$0.pendingIndicator.setVisibility(View.VISIBLE);
    }
}
