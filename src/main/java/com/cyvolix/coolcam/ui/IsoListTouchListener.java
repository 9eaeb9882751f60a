/*
 * Any touch on the ISO list restarts the ISO panel's five-second close timer; returning false lets
 * the list still scroll and take the tap.
 */
package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

final class IsoListTouchListener implements View.OnTouchListener {
   final MainActivity activity;

   IsoListTouchListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      this.activity.setActivePanel(this.activity.new IsoPanel());
      return false;
   }
}
