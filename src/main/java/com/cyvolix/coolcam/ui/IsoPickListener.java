/*
 * Applies an ISO picked from the list. It is saved as preference_iso and logged, then shown on the
 * ISO and value labels. The panel's close timer restarts and the camera controller's preview is
 * updated.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;

import com.cyvolix.coolcam.ui.widget.OptionPicker.OptionPickListener;
import com.cyvolix.coolcam.util.EventTracker;
import com.cyvolix.coolcam.util.TimeFormatter;

final class IsoPickListener implements OptionPickListener {
   final MainActivity activity;
   final SharedPreferences.Editor editor;

   IsoPickListener(MainActivity activity, SharedPreferences.Editor editor) {
      this.activity = activity;
      this.editor = editor;
   }

   @Override
   public final void onIsoSelected(int index) {
      // index must lie within isoItems, or List.get throws; resetControlPanels empties the list
      // after a camera switch until InitControlsRunnable fills it again.
      String iso = (String)this.activity.isoItems.get(index);
      this.editor.putString("preference_iso", iso);
      this.editor.apply();
      EventTracker.onEvent(this.activity, "pro_click_iso_para", iso);
      String isoText = TimeFormatter.format(iso);
      this.activity.isoLabel.setText(isoText);
      this.activity.proValueLabel.setText(isoText);
      this.activity.setActivePanel(this.activity.new IsoPanel());
      this.activity.cameraController.controller.updatePreview();
   }
}
