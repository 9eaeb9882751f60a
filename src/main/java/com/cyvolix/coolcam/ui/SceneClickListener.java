/*
 * Toggles the scene panel of the pro controls, with the selected state of sceneLayout as the
 * toggle. When unselected, a click opens the scene list, highlights the button and label, loads
 * the stored scene from preferences into proValueLabel, resets the other panels and makes a new
 * ScenePanel active. When selected, a click resets the scene panel and hides the label and bar
 * background.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.TimeFormatter;

final class SceneClickListener implements View.OnClickListener {
   final MainActivity activity;
   final SharedPreferences preferences;

   SceneClickListener(MainActivity activity, SharedPreferences preferences) {
      this.activity = activity;
      this.preferences = preferences;
   }

   @Override
   public final void onClick(View view) {
      // VISIBLE is 0, GONE 8 and INVISIBLE 4 in the calls below.
      if(!this.activity.sceneLayout.isSelected()) {
         MobclickAgent.onEvent(this.activity, "pro_click_scn");
         this.activity.sceneLayout.setSelected(true);
         this.activity.sceneButton.setImageResource(R.drawable.ic_scene_slt);
         this.activity.pendingIndicator.setVisibility(8);
         this.activity.sceneList.setVisibility(0);
         this.activity.bottomBarBackground.setVisibility(0);
         this.activity.sceneLabel.setTextColor(this.activity.getResources().getColor(R.color.primary_color_blue));
         // proValueLabel gets the formatted scene text but stays INVISIBLE here, so it is only
         // filled in advance.
         this.activity.proValueLabel.setVisibility(4);
         // A missing preference reads as "auto"; the stored value is raw, and TimeFormatter.format
         // turns it into display text.
         String scene = this.preferences.getString("preference_scene", "auto");
         String sceneText = TimeFormatter.format(scene);
         this.activity.proValueLabel.setText(sceneText);
         // Five panels are reset but not the scene panel, so only the scene list stays open.
         this.activity.resetIsoPanel();
         this.activity.resetColorPanel();
         this.activity.resetWhiteBalancePanel();
         this.activity.resetExposurePanel();
         this.activity.resetFocusPanel();
         this.activity.setActivePanel(this.activity.new ScenePanel());
      } else {
         // Closing path: resetScenePanel undoes the selection, and the label and bar background go
         // INVISIBLE.
         this.activity.resetScenePanel();
         this.activity.proValueLabel.setVisibility(4);
         this.activity.bottomBarBackground.setVisibility(4);
      }
   }
}
