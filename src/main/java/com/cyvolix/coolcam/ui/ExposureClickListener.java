/*
 * Toggles the exposure panel of the pro controls. Opening it highlights the button and label,
 * shows the seek bar, bar layout and background, sets the value label from the current progress,
 * resets the other five pro panels and makes exposure the active panel. Closing it resets the
 * panel and hides the value label and bar background. Either way the strip may scroll, and
 * initExposureControl runs last.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;

final class ExposureClickListener implements View.OnClickListener {
   final MainActivity activity;

   ExposureClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if(!this.activity.exposureLayout.isSelected()) {
         MobclickAgent.onEvent(this.activity, "pro_click_exposure");
         this.activity.exposureLayout.setSelected(true);
         this.activity.exposureButton.setImageResource(R.drawable.ic_exposure_btn_slt);
         // These calls use View constants: 8 is GONE, 0 is VISIBLE and 4 is INVISIBLE.
         this.activity.pendingIndicator.setVisibility(8);
         this.activity.exposureSeekBar.setVisibility(0);
         this.activity.bottomBarBackground.setVisibility(0);
         this.activity.exposureBarLayout.setVisibility(0);
         this.activity.exposureLabel.setTextColor(this.activity.getResources().getColor(R.color.primary_color_blue));
         this.activity.proValueLabel.setVisibility(4);
         String exposure = String.valueOf(this.activity.exposureSeekBar.getProgressFloat());
         // A zero progress prints as "0.0" from String.valueOf(float), so it is shown as "0"; any
         // other value keeps its decimal form, for example 1.5 stays "1.5".
         if(exposure.equals("0.0")) {
            exposure = "0";
         }

         this.activity.proValueLabel.setText(exposure);
         this.activity.resetIsoPanel();
         this.activity.resetScenePanel();
         this.activity.resetColorPanel();
         this.activity.resetWhiteBalancePanel();
         this.activity.resetFocusPanel();
         this.activity.setActivePanel(this.activity.new ExposurePanel());
      } else {
         this.activity.resetExposurePanel();
         this.activity.proValueLabel.setVisibility(4);
         this.activity.bottomBarBackground.setVisibility(4);
      }

      // Unless stickers are shown, the strip scrolls right by one exposure item width.
      if(!this.activity.isStickerShown) {
         this.activity.horizontalScrollView.smoothScrollBy(this.activity.exposureLayout.getWidth(), 0);
      }

      MainActivity.initExposureControl(this.activity);
   }
}
