/*
 * Makes any touch on the color list make color the active panel, and returns false so the list
 * still handles its own scrolling and clicks.
 */
package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

final class ColorListTouchListener implements View.OnTouchListener {
   final MainActivity activity;

   ColorListTouchListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      this.activity.setActivePanel(this.activity.new ColorPanel());
      return false;
   }
}
