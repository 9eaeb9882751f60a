/*
 * Opens or closes the ISO panel of the pro strip, using the panel layout's selected state as the
 * open flag. Opening closes the other five panels, shows the ISO list over the bar background and
 * starts the panel's close timer. Closing resets the panel and hides the value label and the
 * background.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.TimeFormatter;

final class IsoClickListener implements View.OnClickListener {
   final MainActivity activity;
   final SharedPreferences preferences;

   IsoClickListener(MainActivity activity, SharedPreferences preferences) {
      this.activity = activity;
      this.preferences = preferences;
   }

   @Override
   public final void onClick(View view) {
      if(!this.activity.isoLayout.isSelected()) {
         MobclickAgent.onEvent(this.activity, "pro_click_iso");
         this.activity.isoLayout.setSelected(true);
         this.activity.isoButton.setImageResource(R.drawable.ic_iso_slt);
         this.activity.pendingIndicator.setVisibility(8);
         this.activity.isoList.setVisibility(0);
         this.activity.bottomBarBackground.setVisibility(0);
         this.activity.isoLabel.setTextColor(this.activity.getResources().getColor(R.color.primary_color_blue));
         this.activity.proValueLabel.setVisibility(4);
         // The value label gets the stored ISO ("auto" when unset), formatted by TimeFormatter,
         // while it stays invisible; IsoPickListener replaces the text on a pick.
         String iso = this.preferences.getString("preference_iso", "auto");
         String isoText = TimeFormatter.format(iso);
         this.activity.proValueLabel.setText(isoText);
         this.activity.resetScenePanel();
         this.activity.resetColorPanel();
         this.activity.resetWhiteBalancePanel();
         this.activity.resetExposurePanel();
         this.activity.resetFocusPanel();
         // setActivePanel cancels whichever panel timeout is pending and posts this one after 5000
         // ms, so the panel closes unless it is touched again.
         this.activity.setActivePanel(this.activity.new IsoPanel());
      } else {
         this.activity.resetIsoPanel();
         this.activity.proValueLabel.setVisibility(4);
         this.activity.bottomBarBackground.setVisibility(4);
      }
   }
}
