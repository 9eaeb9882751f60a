/*
 * Attached to the bottom bar fade-in started by the pro mode click handler. When that animation
 * ends it makes the pending indicator visible.
 */
package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ProModeAnimatorListener extends AnimatorListenerAdapter {
    final ProModeClickListener listener;

    ProModeAnimatorListener(ProModeClickListener o) {
        super();
        this.listener = o;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.listener.activity.pendingIndicator.setVisibility(0);
    }
}
