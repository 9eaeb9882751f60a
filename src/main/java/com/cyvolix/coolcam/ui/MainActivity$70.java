package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

final class MainActivity$70 implements View.OnTouchListener {
   final MainActivity activity;

   MainActivity$70(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      this.activity.setActivePanel(this.activity.new ColorPanel());
      // Returning false leaves the touch unconsumed, so normal handling still runs.
      return false;
   }
}
