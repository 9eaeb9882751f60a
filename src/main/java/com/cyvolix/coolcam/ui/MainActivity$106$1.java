package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class MainActivity$106$1 extends AnimatorListenerAdapter {
    final MainActivity$106 this$1;

    MainActivity$106$1(MainActivity$106 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Shows pendingIndicator only after the panel has fully slid out.
     */
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.this$1.this$0.pendingIndicator.setVisibility(View.VISIBLE);
    }
}
