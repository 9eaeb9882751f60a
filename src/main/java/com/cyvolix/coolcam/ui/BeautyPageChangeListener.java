/*
 * Keeps the activity's four beauty-tab flags in step with the selected ViewPager page, so that
 * exactly one flag is true for pages 0 to 3, and then calls selectBeautyTab.
 */
package com.cyvolix.coolcam.ui;

import android.support.v4.view.ViewPager;

final class BeautyPageChangeListener implements ViewPager.OnPageChangeListener {
	final  MainActivity activity;

	   BeautyPageChangeListener(MainActivity activity){
	    super();
	     this.activity = activity;
	    
	  }
	@Override
	public void onPageSelected(int position) {
		// Page 0 is skin, 1 tone, 2 facelift and 3 enlarge. Any other position leaves all flags
		// unchanged and does not call selectBeautyTab.
		switch (position) {
		case 0:
			activity.skinTabSelected = true;
			activity.toneTabSelected = false;
			activity.faceliftTabSelected = false;
			activity.enlargeTabSelected = false;
			activity.selectBeautyTab();
			return;
		case 1:
			activity.skinTabSelected = false;
			activity.toneTabSelected = true;
			activity.faceliftTabSelected = false;
			activity.enlargeTabSelected = false;
			activity.selectBeautyTab();
			return;
		case 2:
			activity.skinTabSelected = false;
			activity.toneTabSelected = false;
			activity.faceliftTabSelected = true;
			activity.enlargeTabSelected = false;
			activity.selectBeautyTab();
			return;
		case 3:
			activity.skinTabSelected = false;
			activity.toneTabSelected = false;
			activity.faceliftTabSelected = false;
			activity.enlargeTabSelected = true;
			activity.selectBeautyTab();
			break;
		default:
			break;
		}
	}

	/**
	 * Neither scroll progress nor scroll state changes are handled; only the settled page matters.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
		
	}

}
