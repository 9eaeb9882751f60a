/*
 * Any touch on the focus list makes the focus panel the active panel again; returning false lets
 * the list still handle the touch itself, such as scrolling or selecting.
 */
package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

final class FocusListTouchListener implements View.OnTouchListener {
   final MainActivity activity;

   FocusListTouchListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      this.activity.setActivePanel(this.activity.new FocusPanel());
      return false;
   }
}
