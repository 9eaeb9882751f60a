/*
 * Handles a tap on the facelift beauty tab by making it the only selected tab of the four,
 * refreshing the tabs, turning beautyPager to page 2 and logging an event.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class FaceliftTabClickListener implements View.OnClickListener {
   final  MainActivity activity;

   FaceliftTabClickListener(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  void onClick(View v) {
        // A tap on the already selected tab does nothing, so no repeated analytics event is
        // logged.
        if (!activity.faceliftTabSelected) {
        	activity.skinTabSelected = false;
        	activity.toneTabSelected = false;
        	activity.faceliftTabSelected = true;
        	activity.enlargeTabSelected = false;
        	activity.selectBeautyTab();
        	activity.beautyPager.setCurrentItem(2);
        	MobclickAgent.onEvent(activity, "beauty_click_facelift");
        }
    }
}
