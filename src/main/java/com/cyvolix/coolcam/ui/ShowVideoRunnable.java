/*
 * Opens CameraShowVideoActivity for a recorded file, passing the file path and the whole seconds
 * elapsed since longPressStartTime, then logs the event.
 */
package com.cyvolix.coolcam.ui;

import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;

final class ShowVideoRunnable implements Runnable {
  final  MainActivity activity;
   final  String mediaFile;

   ShowVideoRunnable(MainActivity activity,  String mediaFile){
    super();
     this.activity = activity;
     this.mediaFile = mediaFile;
    
  }
  
    public final  void run() {
       // Measured when run, so any delay before this runnable runs is counted in the duration.
       long duration = System.currentTimeMillis() - activity.longPressStartTime;
       Intent intent = new Intent(activity, CameraShowVideoActivity.class);
        // duration / 1000 is integer division, so 4700 ms gives 4 before Math.round, which here
        // only turns the result into an int.
        intent.putExtra("video_time", Math.round(duration / 1000));
        intent.putExtra("saved_media_file", mediaFile);
        // FLAG_ACTIVITY_CLEAR_TOP, as for the settings screen.
        intent.setFlags(67108864);
        activity.startActivity(intent);
		activity
				.overridePendingTransition(R.anim.activity_in, 0);
	    /**
	     * 友盟记录事件
	     */
        MobclickAgent.onEvent(activity,
		"main_click_shortvideo");
    }
}
