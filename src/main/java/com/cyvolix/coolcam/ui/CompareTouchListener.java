package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

import com.cyvolix.coolcam.R;

final class CompareTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    CompareTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 0 (down) shows the unedited preview and action 1 (up) or 3 (cancel) restores the
        // edited one. Other actions are ignored.
        switch (event.getAction()) {
            case 1:
            case 3:
                MainActivity.restoreEditedPreview(this.activity);
                this.activity.beautyIndicator.setImageResource(R.drawable.ic_compare);
                break;
            case 0:
                MainActivity.showOriginalPreview(this.activity);
                this.activity.beautyIndicator.setImageResource(R.drawable.ic_compare_pressed);
                break;
        }
        // Returning true consumes the down event, so the matching up event is delivered here.
        return true;
    }
}
