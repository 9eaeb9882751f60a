/*
 * Handles the clear button: unless clicks come too fast, it removes stickers, hides the clear
 * button and the indicator, and shows the indicator again only while a filter or beauty effect is
 * still on.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.cyvolix.coolcam.util.TimeFormatter;

final class ClearClickListener implements View.OnClickListener {
    final MainActivity activity;

    ClearClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (TimeFormatter.isTooFrequent(Utils.getApp())) {
            return;
        }
        activity.resetStickers();
        activity.clearButton.setVisibility(4);
        activity.beautyIndicator.setVisibility(4);
        if (this.activity.filterOn || activity.beautyOn) {
            this.activity.beautyIndicator.setVisibility(0);
        }
    }
}
