/*
 * Returns true for every touch on the view it is set on, so those touches end there and reach no
 * view behind it.
 */
package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

final class BlurTouchConsumer implements View.OnTouchListener {
    final MainActivity activity;

    BlurTouchConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
