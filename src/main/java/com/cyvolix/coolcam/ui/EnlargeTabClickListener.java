/*
 * Handles a tap on the enlarge beauty tab by making it the only selected tab of the four,
 * refreshing the tabs, turning beautyPager to page 3 and logging an analytics event.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class EnlargeTabClickListener implements View.OnClickListener {
	final  MainActivity activity;
	   EnlargeTabClickListener(MainActivity activity){
	    super();
	     this.activity = activity;
	    
	  }
    public final  void onClick(View v) {
        	// A tap on the tab that is already selected does nothing, so no repeated event is
        	// logged.
        	if (!activity.enlargeTabSelected) {
            	activity.skinTabSelected = false;
            	activity.toneTabSelected = false;
            	activity.faceliftTabSelected = false;
            	activity.enlargeTabSelected = true;
            	activity.selectBeautyTab();
            	activity.beautyPager.setCurrentItem(3);
            	MobclickAgent.onEvent(activity, "beauty_click_enlarge");
            }
    }
}
