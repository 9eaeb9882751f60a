package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

final class MainActivity$89 implements View.OnTouchListener {
    final MainActivity activity;

    MainActivity$89(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.hideMoreMenu();
        return true;
    }
}
