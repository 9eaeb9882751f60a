package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.coolcam.R;

final class PermissionTouchListener implements View.OnTouchListener {
    final MainActivity this$0;
    final TextView val$textView;

    PermissionTouchListener(MainActivity this$0, TextView pmtextView) {
        this.this$0 = this$0;
        this.val$textView = pmtextView;
    }

    /**
     * Gives the text a pressed look on DOWN (0) and MOVE (2) and restores it on UP (1) and
     * CANCEL (3). Other actions leave it as it is.
     */
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
            case 2:
                this.val$textView.setTextColor(-1);
                this.val$textView.setBackgroundResource(R.drawable.permission_btn_pressed_bg);
                break;
            case 1:
            case 3:
                this.val$textView.setTextColor(-4374626);
                this.val$textView.setBackgroundResource(R.drawable.permission_btn_normal_bg);
                break;
            default:
                break;
        }
        // Returns false so the touch is not consumed and the view's click handling still runs.
        return false;
    }
}
