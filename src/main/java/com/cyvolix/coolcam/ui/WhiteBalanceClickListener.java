/*
 * Opens or closes the pro mode's white balance panel. Opening highlights the button and label,
 * shows the mode list and the bottom bar, puts the stored mode's text in the value label, resets
 * the five other pro panels and makes white balance the active panel. Closing resets the panel and
 * hides the value label and the bar. In both cases the scroll row moves while the gallery is
 * hidden, and the colour temperature control is hidden.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.TimeFormatter;

final class WhiteBalanceClickListener implements View.OnClickListener {
   final MainActivity activity;
   final SharedPreferences preferences;

   WhiteBalanceClickListener(MainActivity activity, SharedPreferences preferences) {
      this.activity = activity;
      this.preferences = preferences;
   }

   @Override
   public final void onClick(View view) {
      // The layout's selected state is this panel's open flag.
      if(!this.activity.whiteBalanceLayout.isSelected()) {
         MobclickAgent.onEvent(this.activity, "pro_click_wb");
         this.activity.whiteBalanceLayout.setSelected(true);
         this.activity.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance_slt);
         // 8, 0 and 4 are View.GONE, VISIBLE and INVISIBLE.
         this.activity.pendingIndicator.setVisibility(8);
         this.activity.whiteBalanceList.setVisibility(0);
         this.activity.bottomBarBackground.setVisibility(0);
         this.activity.whiteBalanceLabel.setTextColor(this.activity.getResources().getColor(R.color.primary_color_blue));
         this.activity.proValueLabel.setVisibility(4);
         // With nothing stored the mode is "auto", the same default the white balance list
         // highlights.
         String whiteBalance = this.preferences.getString("preference_white_balance", "auto");
         String whiteBalanceText = TimeFormatter.format(whiteBalance);
         this.activity.proValueLabel.setText(whiteBalanceText);
         // Resetting the other panels leaves only one pro panel open.
         this.activity.resetIsoPanel();
         this.activity.resetScenePanel();
         this.activity.resetColorPanel();
         this.activity.resetExposurePanel();
         this.activity.resetFocusPanel();
         this.activity.setActivePanel(this.activity.new WhiteBalancePanel());
      } else {
         this.activity.resetWhiteBalancePanel();
         this.activity.proValueLabel.setVisibility(4);
         this.activity.bottomBarBackground.setVisibility(4);
      }

      if(!this.activity.isGalleryShown) {
         // Scrolls right by one item's width.
         this.activity.horizontalScrollView.smoothScrollBy(this.activity.whiteBalanceLayout.getWidth(), 0);
      }

      MainActivity.hideColorTemperature(this.activity);
   }
}
