/*
 * Applies a focus mode picked from the list. It saves the mode string through the shared editor,
 * applies it to the camera unless the camera is in mode 2, logs the short name, updates both
 * labels and keeps the focus panel active.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;

import com.cyvolix.coolcam.glessential.CameraState;
import com.cyvolix.coolcam.ui.widget.ListSelector.ListSelectListener;
import com.cyvolix.coolcam.util.EventTracker;
import com.cyvolix.coolcam.util.TimeFormatter;

final class FocusSelectListener implements ListSelectListener {
   final MainActivity activity;
   final SharedPreferences.Editor editor;

   FocusSelectListener(MainActivity activity, SharedPreferences.Editor editor) {
      this.activity = activity;
      this.editor = editor;
   }

   @Override
   public final void onFocusModeSelected(int index) {
      // The index is a position in focusItems, whose entries are full "focus_mode_…" strings such
      // as "focus_mode_auto".
      String focusMode = (String)this.activity.focusItems.get(index);
      this.editor.putString("preference_focus_mode", focusMode);
      CameraState cameraState = this.activity.cameraController;
      // In mode 2 the choice is only saved and shown; it is not applied to the camera.
      if(cameraState.mode != 2) {
         cameraState.setFocusMode(focusMode, false, true);
      }

      // strip the "focus_mode_" prefix
      String focusName = focusMode.substring(11, focusMode.length());
      EventTracker.onEvent(this.activity, "pro_click_focus_para", focusName);
      String focusText = TimeFormatter.format(focusName);
      this.activity.focusLabel.setText(focusText);
      this.activity.proValueLabel.setText(focusText);
      this.activity.setActivePanel(this.activity.new FocusPanel());
      // The queued putString is committed last, after the camera and labels are updated.
      this.editor.apply();
   }
}
