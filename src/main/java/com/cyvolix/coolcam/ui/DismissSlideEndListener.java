/*
 * When the slide animation ends, the superclass callback runs first and then the activity's
 * pendingIndicator is made visible again, reached through the gesture listener's enclosing
 * activity.
 */
package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DismissSlideEndListener extends AnimatorListenerAdapter {
    final PreviewGestureListener this$1;

    DismissSlideEndListener(PreviewGestureListener this$1) {
        this.this$1 = this$1;
    }

    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.this$1.this$0.pendingIndicator.setVisibility(View.VISIBLE);
    }
}
