package com.cyvolix.coolcam.ui;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.ui.adapter.CollageController;

/**
 * Sends each collage item position to its handler.
 */
final class MoreItemClickListener implements CollageController.OnItemClickListener {
   final  MainActivity activity;

   MoreItemClickListener(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  void onItemClick(int position) {
       // Only positions 6 and 7 also log an analytics event. Positions outside 0-11 are ignored.
       switch (position) {
       case 0:
       	activity.handleAction0();
       	break;
       case 1:
       	activity.handleAction1();
       	break;
       case 2:
       	activity.handleAction2();
       	break;
       case 3:
       	activity.handleAction3();
       	break;
       case 4:
       	activity.handleAction4();
       	break;
       case 5:
       	activity.handleAction5();
       	break;
       case 6:
       	activity.handleAction6();
       	MobclickAgent.onEvent(activity, "main_click_blur");
       	break;
       case 7:
       	activity.handleAction7();
       	MobclickAgent.onEvent(activity, "main_click_reduction");
       	break;
       case 8:
       	activity.handleAction8();
       	break;
       case 9:
       	activity.handleAction9();
       	break;
       case 10:
       	activity.handleAction10();
       	break;
       case 11:
       	activity.handleAction11();
       	return;
       default:
       	break;
           
       }
         
    }
}
