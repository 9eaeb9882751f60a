package com.cyvolix.coolcam.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the beauty tab flags in step with the pager position.
 */
final class BeautyPageChangeListener implements ViewPager.OnPageChangeListener {
	final  MainActivity activity;

	   BeautyPageChangeListener(MainActivity activity){
	    super();
	     this.activity = activity;
	    
	  }
	/**
	 * Only updates flags and tab visuals. It never calls setCurrentItem, so no loop arises with
	 * the tab click handlers.
	 */
	@Override
	public void a(int position) {
		switch (position) {
		case 0:
			activity.beautyFlagA = true;
			activity.beautyFlagB = false;
			activity.beautyFlagC = false;
			activity.beautyFlagD = false;
			activity.selectBeautyTab();
			return;
		case 1:
			activity.beautyFlagA = false;
			activity.beautyFlagB = true;
			activity.beautyFlagC = false;
			activity.beautyFlagD = false;
			activity.selectBeautyTab();
			return;
		case 2:
			activity.beautyFlagA = false;
			activity.beautyFlagB = false;
			activity.beautyFlagC = true;
			activity.beautyFlagD = false;
			activity.selectBeautyTab();
			return;
		case 3:
			activity.beautyFlagA = false;
			activity.beautyFlagB = false;
			activity.beautyFlagC = false;
			activity.beautyFlagD = true;
			activity.selectBeautyTab();
			break;
		// Positions outside 0-3 leave the flags unchanged.
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void b(int state) {
		
		
	}

}
