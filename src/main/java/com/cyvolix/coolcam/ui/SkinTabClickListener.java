/*
 * Selects the skin tab of the beauty controls: when it is not already selected, marks skin as the
 * only selected tab, refreshes the tabs through selectBeautyTab and shows pager page 0.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class SkinTabClickListener implements View.OnClickListener {
   final  MainActivity activity;

   SkinTabClickListener(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  void onClick(View v) {
          // A click on the already selected tab does nothing, not even logging.
          if (!activity.skinTabSelected) {
          	activity.skinTabSelected = true;
          	activity.toneTabSelected = false;
          	activity.faceliftTabSelected = false;
          	activity.enlargeTabSelected = false;
          	activity.selectBeautyTab();
          	activity.beautyPager.setCurrentItem(0);
         	MobclickAgent.onEvent(activity, "beauty_click_skin");
          }
    }
}
