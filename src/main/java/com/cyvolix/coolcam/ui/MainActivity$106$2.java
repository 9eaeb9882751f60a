package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class MainActivity$106$2 extends AnimatorListenerAdapter {
    final MainActivity$106 this$1;

    MainActivity$106$2(MainActivity$106 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Same end action as the tap path: pendingIndicator appears once the slide-out finishes.
     */
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.this$1.this$0.pendingIndicator.setVisibility(View.VISIBLE);
    }
}
