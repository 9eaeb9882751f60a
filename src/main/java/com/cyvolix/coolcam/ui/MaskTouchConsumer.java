/*
 * Consumes every touch on its view by always returning true, so none pass through to views
 * beneath.
 */
package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

final class MaskTouchConsumer implements View.OnTouchListener {
    final MainActivity activity;

    MaskTouchConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
