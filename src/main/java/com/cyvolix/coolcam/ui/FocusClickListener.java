/*
 * Toggles the focus panel of the pro controls. Opening it highlights the button and label, shows
 * the focus list and bar background, sets the value label from the saved focus mode, resets the
 * other five pro panels and makes focus the active panel. Closing it resets the panel and hides
 * the value label and background. The preferences are the ones passed in at construction.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.TimeFormatter;

final class FocusClickListener implements View.OnClickListener {
   final MainActivity activity;
   final SharedPreferences preferences;

   FocusClickListener(MainActivity activity, SharedPreferences preferences) {
      this.activity = activity;
      this.preferences = preferences;
   }

   @Override
   public final void onClick(View view) {
      if(!this.activity.focusLayout.isSelected()) {
         MobclickAgent.onEvent(this.activity, "pro_click_focus");
         this.activity.focusLayout.setSelected(true);
         this.activity.focusButton.setImageResource(R.drawable.ic_focus_slt);
         this.activity.pendingIndicator.setVisibility(8);
         this.activity.focusList.setVisibility(0);
         this.activity.bottomBarBackground.setVisibility(0);
         this.activity.focusLabel.setTextColor(this.activity.getResources().getColor(R.color.primary_color_blue));
         this.activity.proValueLabel.setVisibility(4);
         // Before any focus mode is saved, "focus_mode_auto" is used, so the value label always
         // has a mode to show.
         String focusMode = this.preferences.getString("preference_focus_mode", "focus_mode_auto");
         // strip the "focus_mode_" prefix
         String focusName = focusMode.substring(11, focusMode.length());
         // For the default "focus_mode_auto", the substring from index 11 is "auto", and that
         // short name is what TimeFormatter.format receives.
         String focusText = TimeFormatter.format(focusName);
         this.activity.proValueLabel.setText(focusText);
         this.activity.resetIsoPanel();
         this.activity.resetScenePanel();
         this.activity.resetColorPanel();
         this.activity.resetWhiteBalancePanel();
         this.activity.resetExposurePanel();
         // Unlike the exposure listener, opening this panel does not scroll the strip or call an
         // init method afterwards.
         this.activity.setActivePanel(this.activity.new FocusPanel());
      } else {
         this.activity.resetFocusPanel();
         this.activity.proValueLabel.setVisibility(4);
         this.activity.bottomBarBackground.setVisibility(4);
      }
   }
}
