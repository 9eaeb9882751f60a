/*
 * Each touch on the white balance list schedules a new label hide task; returning false leaves the
 * touch to the list, so scrolling still works.
 */
package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

final class WhiteBalanceListTouchListener implements View.OnTouchListener {
   final  MainActivity activity;

   WhiteBalanceListTouchListener(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  boolean onTouch(View view, MotionEvent event) {
        activity.scheduleHideTask(activity.new WhiteBalanceLabelHideTask());
        return false;
    }
}
