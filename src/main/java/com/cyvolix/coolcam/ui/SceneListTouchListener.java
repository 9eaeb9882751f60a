/*
 * Restarts the scene label hide timer on every touch of the scene list by scheduling a new
 * SceneLabelHideTask.
 */
package com.cyvolix.coolcam.ui;

import android.view.MotionEvent;
import android.view.View;

final class SceneListTouchListener implements View.OnTouchListener {
   final  MainActivity activity;

   SceneListTouchListener(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  boolean onTouch(View view, MotionEvent event) {
        activity.scheduleHideTask(activity.new SceneLabelHideTask());
        // Returning false leaves the event to the list, so scrolling still works.
        return false;
    }
}
