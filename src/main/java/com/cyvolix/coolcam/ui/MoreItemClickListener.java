/*
 * Turns a clicked grid position into one toggle call on MainActivity. It keeps only the activity
 * reference, so every click goes straight to the activity with no state of its own.
 */
package com.cyvolix.coolcam.ui;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.ui.adapter.MoreGridAdapter;

/**
 * Sends each collage item position to its handler.
 */
final class MoreItemClickListener implements MoreGridAdapter.OnItemClickListener {
   final  MainActivity activity;

   MoreItemClickListener(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    /**
     * Positions 2 and 10 are the same indices at which other code reads "touch_on" and the night
     * states from gridStates.
     */
    public final  void onItemClick(int position) {
       // Only positions 6 and 7 also log an analytics event. Positions outside 0-11 are ignored.
       switch (position) {
       case 0:
       	activity.toggleHdr();
       	break;
       case 1:
       	activity.toggleTimer();
       	break;
       case 2:
       	activity.toggleTouchShot();
       	break;
       case 3:
       	activity.toggleGrid();
       	break;
       case 4:
       	activity.toggleLevel();
       	break;
       case 5:
       	activity.toggleMirror();
       	break;
       case 6:
       	activity.toggleBlur();
       	MobclickAgent.onEvent(activity, "main_click_blur");
       	break;
       case 7:
       	activity.toggleNoiseReduction();
       	MobclickAgent.onEvent(activity, "main_click_reduction");
       	break;
       case 8:
       	activity.toggleStamp();
       	break;
       case 9:
       	activity.toggleWatermark();
       	break;
       case 10:
       	activity.toggleNight();
       	break;
       case 11:
       	activity.toggleShutterSound();
       	// This return ends the call just as break would, since nothing follows the switch.
       	return;
       default:
       	break;
           
       }
         
    }
}
