/*
 * Switches the beauty panel to its tone tab when that tab is tapped: it clears the other three tab
 * flags, refreshes the tab bar and pages to item 1.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class ToneTabClickListener implements View.OnClickListener {
   final  MainActivity activity;

   ToneTabClickListener(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  void onClick(View v) {
        // A tap on the tab that is already selected does nothing, so no repeat analytics event is
        // logged.
        if (!activity.toneTabSelected) {
        	activity.skinTabSelected = false;
        	activity.toneTabSelected = true;
        	activity.faceliftTabSelected = false;
        	activity.enlargeTabSelected = false;
        	activity.selectBeautyTab();
        	activity.beautyPager.setCurrentItem(1);
     	    MobclickAgent.onEvent(activity, "beauty_click_tone");
        }
    }
}
