/*
 * Handles the pro mode button after closing any open panels. A visible pro mode is exited. If
 * night mode is on, night state is reset and restored instead. Otherwise, when the battery check
 * passes and the indicator is at index 1, the beauty, filter and sticker buttons are hidden and
 * the pro controls are shown.
 */
package com.cyvolix.coolcam.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.indicator.IndicatorState;

final class ProModeClickListener implements View.OnClickListener {
    final MainActivity activity;

    ProModeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.closePanels();
        if (activity.isProModeVisible()) {
            activity.exitProMode();
        } else if (this.activity.gridStates.get(10).equals("night_on")) {
            MainActivity.resetNightMode(activity);
            MainActivity.restoreNightState(this.activity);
        } else if (MainActivity.isBatteryCharging()) {
            activity.disableFoodMode();
            if (IndicatorState.getCurrentIndex() == 1) {
                this.activity.beautyButton.setVisibility(4);
                // The filter button uses GONE (8) while the others use INVISIBLE (4), so only the
                // filter button gives up its layout space.
                this.activity.filterButton.setVisibility(8);
                this.activity.stickerButton.setVisibility(4);
                MainActivity.showProModeControls(this.activity);
                ((RelativeLayout) this.activity.findViewById(R.id.pro_mode)).setVisibility(0);
                float horizontalScrollHeight = activity.horizontalScrollViewLayout.getHeight();
                // Without a pending show, the effect strip slides up from its own height to 0 over
                // 600 ms and the pending indicator is hidden. With one, the bottom bar fades in
                // over 400 ms and the indicator appears when the fade ends.
                if (!this.activity.isPendingShow) {
                    ObjectAnimator effectAnimator = ObjectAnimator.ofFloat(this.activity.horizontalScrollViewLayout, "translationY", horizontalScrollHeight, 0.0f);
                    effectAnimator.setDuration(600);
                    effectAnimator.start();
                    this.activity.pendingIndicator.setVisibility(8);
                    return;
                }
                ObjectAnimator collageAnimator = ObjectAnimator.ofFloat(activity.bottomBarLayout, "alpha", 0.0f, 1.0f);
                collageAnimator.setDuration(400);
                collageAnimator.start();
                collageAnimator.addListener(new ProModeAnimatorListener(this));
            }
        }
    }
}
