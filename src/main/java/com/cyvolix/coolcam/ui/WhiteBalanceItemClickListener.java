/*
 * Applies a white balance mode picked from the pro list. It stores and logs the mode, shows its
 * text in both labels, schedules the labels' hide task and refreshes the camera preview so the
 * mode takes effect.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;

import com.cyvolix.coolcam.ui.adapter.WhiteBalanceAdapter;
import com.cyvolix.coolcam.util.EventTracker;
import com.cyvolix.coolcam.util.TimeFormatter;

final class  WhiteBalanceItemClickListener implements WhiteBalanceAdapter.OnItemClickListener {
   final  MainActivity activity;
   final  SharedPreferences.Editor editor;

   WhiteBalanceItemClickListener(MainActivity activity ,final  SharedPreferences.Editor editor){
    super();
     this.activity = activity;
     this.editor = editor;
    
  }
  
    public final  void onItemClick(int which) {
        // which is the tapped position and indexes whiteBalanceItems directly.
        String whiteBalanceMode = (String) activity.whiteBalanceItems.get(which);
        editor.putString("preference_white_balance", whiteBalanceMode);
        // apply() updates the in-memory preferences at once, so the list's highlight, which
        // rereads preference_white_balance right after the tap, shows the new mode.
        editor.apply();
        // The raw value is logged before it is replaced by its display text.
        EventTracker.onEvent(activity, "pro_click_wb_para", whiteBalanceMode);
        whiteBalanceMode = TimeFormatter.format(whiteBalanceMode);
        activity.whiteBalanceLabel.setText(whiteBalanceMode);
        activity.proValueLabel.setText(whiteBalanceMode);
        activity.scheduleHideTask(activity.new WhiteBalanceLabelHideTask());
        activity.cameraController.controller.updatePreview();
    }
}
