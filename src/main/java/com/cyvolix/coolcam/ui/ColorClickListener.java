/*
 * Toggles the pro-mode color panel. Selecting the color layout opens the color list, marks the
 * icon and label as chosen and shows the stored color name from preference_color. It also closes
 * the other pro panels and makes color the active panel; a second click closes the panel again.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.TimeFormatter;

final class ColorClickListener implements View.OnClickListener {
   final MainActivity activity;
   final SharedPreferences preferences;

   ColorClickListener(MainActivity activity, SharedPreferences preferences) {
      this.activity = activity;
      this.preferences = preferences;
   }

   @Override
   public final void onClick(View view) {
      // The layout's selected state is the toggle, so it must be set here for the next click to
      // take the closing branch.
      if(!this.activity.colorLayout.isSelected()) {
         MobclickAgent.onEvent(this.activity, "pro_click_color");
         this.activity.colorLayout.setSelected(true);
         this.activity.colorButton.setImageResource(R.drawable.ic_color_slt);
         this.activity.pendingIndicator.setVisibility(8);
         this.activity.colorList.setVisibility(0);
         this.activity.bottomBarBackground.setVisibility(0);
         this.activity.colorLabel.setTextColor(this.activity.getResources().getColor(R.color.primary_color_blue));
         // proValueLabel gets its text while invisible, so the name is ready before the label is
         // shown.
         this.activity.proValueLabel.setVisibility(4);
         String color = this.preferences.getString("preference_color", "none");
         // A stored "none", and also an unset preference, is shown as "standard".
         if(color.equals("none")) {
            color = "standard";
         }

         String colorText = TimeFormatter.format(color);
         this.activity.proValueLabel.setText(colorText);
         // Every other pro panel is reset before ColorPanel becomes active, so only one panel is
         // open.
         this.activity.resetIsoPanel();
         this.activity.resetScenePanel();
         this.activity.resetWhiteBalancePanel();
         this.activity.resetExposurePanel();
         this.activity.resetFocusPanel();
         this.activity.setActivePanel(this.activity.new ColorPanel());
      } else {
         this.activity.resetColorPanel();
         this.activity.proValueLabel.setVisibility(4);
         this.activity.bottomBarBackground.setVisibility(4);
      }
   }
}
