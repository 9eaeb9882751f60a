/*
 * Clears the current filter unless clicks come too fast, hides the reset panel, and keeps the
 * indicator visible only while a sticker or beauty effect remains.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.util.TimeFormatter;

final class FilterResetClickListener implements View.OnClickListener {
    final MainActivity activity;

    FilterResetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (TimeFormatter.isTooFrequent(CameraApp.lastClickTag)) {
            return;
        }
        activity.resetFilter();
        this.activity.filterResetPanel.setVisibility(4);
        this.activity.beautyIndicator.setVisibility(4);
        if (this.activity.stickerApplied || this.activity.beautyOn) {
            this.activity.beautyIndicator.setVisibility(0);
        }
        // Jumping to position 6 first means the smooth scroll to 0 animates over only six items.
        // The flag is cleared so the scroll happens once for each request.
        if (this.activity.needsScrollReset) {
            this.activity.needsScrollReset = false;
            this.activity.filterRecycler.scrollToPosition(6);
            this.activity.filterRecycler.smoothScrollToPosition(0);
        }
    }
}
