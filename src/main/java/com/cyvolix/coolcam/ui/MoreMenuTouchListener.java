/*
 * Any touch on the attached view hides the more menu through the activity.
 */
package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

final class MoreMenuTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MoreMenuTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.hideMoreMenu();
        // Returning true consumes the touch, so no other handler sees it.
        return true;
    }
}
