/*
 * Switches the capture ratio between full screen and 4:3, but only when the indicator is at index
 * 3 and auto mode is on; in any other state the click is ignored.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.indicator.IndicatorState;

final class RatioClickListener implements View.OnClickListener {
    final MainActivity activity;

    RatioClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (IndicatorState.getCurrentIndex() == 3 && MainActivity.isAutoMode) {
            // An applied sticker is cleared first by simulating a click on the clear button.
            if (activity.stickerApplied && activity.clearButton != null) {
                activity.clearButton.performClick();
            }
            if (!MainActivity.fullScreenRatio) {
                activity.ratioButton.setImageResource(R.drawable.ic_ratio_fs);
                MainActivity.fullScreenRatio = true;
                // Both branches swap the icon, flip the static ratio flag, clear exitFromIndicator
                // and call prepareCapture; they differ only in the new ratio.
                activity.exitFromIndicator = false;
                activity.prepareCapture();
                return;
            }
            activity.ratioButton.setImageResource(R.drawable.ic_ratio_4x3);
            MainActivity.fullScreenRatio = false;
            activity.exitFromIndicator = false;
            activity.prepareCapture();
        }
    }
}
