package com.cyvolix.coolcam.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Tab 1 of the beauty pager.
 */
final class ToneTabClickListener implements View.OnClickListener {
   final  MainActivity activity;

   ToneTabClickListener(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  void onClick(View v) {
        // Repeated taps on the selected tab do nothing. Exactly one beauty flag stays true.
        if (!activity.beautyFlagB) {
        	activity.beautyFlagA = false;
        	activity.beautyFlagB = true;
        	activity.beautyFlagC = false;
        	activity.beautyFlagD = false;
        	activity.selectBeautyTab();
        	activity.beautyPager.setCurrentItem(1);
     	    MobclickAgent.onEvent(activity, "beauty_click_tone");
        }
    }
}
