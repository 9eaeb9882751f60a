/*
 * Handles a choice in the color list. It saves the chosen mode to preference_color, logs it, shows
 * its formatted name on both labels, schedules the label hide task and refreshes the preview so
 * the new color applies.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.cyvolix.coolcam.ui.adapter.ColorAdapter;
import com.cyvolix.coolcam.util.EventTracker;
import com.cyvolix.coolcam.util.TimeFormatter;

final class ColorItemClickListener implements ColorAdapter.OnItemClickListener {
   final  MainActivity activity;
   final  SharedPreferences.Editor editor;

   ColorItemClickListener(MainActivity activity ,final  SharedPreferences.Editor editor){
    super();
     this.activity = activity;
     this.editor = editor;
    
  }
  
    public final  void onItemClick(int which) {
        // which indexes colorItems, so it must lie within that list.
        String colorMode = (String) activity.colorItems.get(which);
        // The raw mode, "none" included, is what is stored; mapping it to "standard" is only for
        // the event and labels, as ColorClickListener also does when reading it back.
        editor.putString("preference_color", colorMode);
        editor.apply();
        if (colorMode.equals("none")) {
            colorMode = "standard";
        }
        EventTracker.onEvent(activity, "pro_click_color_para", colorMode);
        colorMode = TimeFormatter.format(colorMode);
        activity.colorLabel.setText(colorMode);
        // Unlike the scene and white-balance handlers, this hides proValueLabel before setting
        // its text.
        activity.proValueLabel.setVisibility(View.INVISIBLE);
        activity.proValueLabel.setText(colorMode);
        activity.scheduleHideTask(activity.new ColorLabelHideTask());
        activity.cameraController.controller.updatePreview();
    }
}
