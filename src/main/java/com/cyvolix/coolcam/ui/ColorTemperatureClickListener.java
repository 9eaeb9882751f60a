/*
 * Opens or closes the colour temperature slider from its button, using the button's selected state
 * to choose the branch. Closing is left to the activity's hideColorTemperature, while opening logs
 * an analytics event, cancels any countdown UI, marks the button and shows the slider.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.ui.module.ColorTemperatureSeekBar;
import com.cyvolix.coolcam.util.CameraFolderHelper;

final class ColorTemperatureClickListener implements View.OnClickListener {
    final MainActivity this$0;

    ColorTemperatureClickListener(MainActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Toggles the colour temperature slider. The button's selected state records whether the
     * slider is open.
     */
    public final void onClick(View view) {
        // Taps are ignored entirely while the camera folder helper reports the app context
        // unavailable.
        if (CameraFolderHelper.isUnavailable(CameraApp.appContext)) {
            return;
        }
        if (this.this$0.colorTemperatureButton.isSelected()) {
            this.this$0.hideColorTemperature();
        } else {
            MobclickAgent.onEvent(this.this$0, "food_click_wb");
            MainActivity mainActivity = this.this$0;
            // A running countdown UI is cancelled before the slider is shown.
            if (mainActivity.isCountdownUiActive()) {
                mainActivity.cancelCountdownUi();
            }
            // Marking the button selected sends the next tap to hideColorTemperature instead.
            mainActivity.colorTemperatureButton.setSelected(true);
            mainActivity.colorTemperatureButton.setImageResource(R.drawable.selector_color_temperature_slt);
            ((ColorTemperatureSeekBar) mainActivity.findViewById(R.id.sb_color_temperature)).setVisibility(0);
        }
    }

}
