package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

final class MainActivity$88 implements View.OnTouchListener {
    final MainActivity activity;

    MainActivity$88(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
