/*
 * Toggles the collage panel. It first dismisses the exit toast and countdown and ignores clicks
 * that come too fast. An unselected button prepares the collage view and refreshes the orientation
 * helper 100 ms later, while a selected one resets the pro panel.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.cyvolix.coolcam.util.TimeFormatter;

final class CollageClickListener implements View.OnClickListener {
    final MainActivity activity;

    CollageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.releaseExitToast();
        activity.hideCountdown();
        if (TimeFormatter.isTooFrequent(Utils.getApp())) {
            return;
        }
        if (!this.activity.collageButton.isSelected()) {
            MainActivity.prepareCollageView();
            this.activity.collageButton.postDelayed(new CollageDelayedTask(this), 100);
        } else {
            MainActivity.resetProPanel();
        }
    }
}
