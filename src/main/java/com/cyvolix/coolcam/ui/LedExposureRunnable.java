/*
 * Turns the front LED's exposure boost on; raiseLedExposure posts it with offset 0. The exposure
 * compensation is raised, and the LED button, brightness bar and its plus and minus buttons take
 * the on look. resetExposureControls undoes each of these steps, putting the compensation back to
 * 0.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.base.common.toast.ToastUtils;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.camera.CameraController;

final class LedExposureRunnable implements Runnable {
   final  MainActivity activity;
   final  int exposureOffset;
   LedExposureRunnable(MainActivity activity,  int exposureOffset){
    super();
     this.activity = activity;
     this.exposureOffset = exposureOffset;
    
  }
  
    public final  void run() {
       if (activity.cameraController == null) {
            return;
        }
       CameraController exposureController = activity.cameraController.controller;
        if (exposureController != null) {
            CameraController.ExposureInfo exposureInfo = exposureController.getExposure();
	       	if (exposureInfo != null) {
		    	// Offset 0 uses the default boost of 6 steps, e.g. exposureIndex 2 gives
		    	// compensation 8 and bar progress 6; the bar shows the boost, not the total.
		    	if (exposureOffset == 0) {
		    		// The compensation is set only while the controller is ready, under its lock;
		    		// a RuntimeException is shown as a toast, and a failing toast is ignored.
		    		synchronized (exposureController) {
		    		if (exposureController.ready) {
		                try {
		                	exposureController.setExposureCompensation(exposureInfo.exposureIndex + 6);
		                } catch (RuntimeException e) {
		                    try {
		                        ToastUtils.makeText(activity, activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
		                    } catch (Exception e2) {}
		                }
		            } 
		    		}
		           
		            activity.seekBar.setProgress(6);
		        } else {
		        	synchronized (exposureController) {
		        	if (exposureController.ready) {
		                try {
		                	exposureController.setExposureCompensation(exposureInfo.exposureIndex + exposureOffset);
		                } catch (RuntimeException e) {
		                    try {
		                        ToastUtils.makeText(activity, activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
		                    } catch (Exception e2) {}
		                }
		            } 
		        	}
		            activity.seekBar.setProgress(exposureOffset);
		        }
		    	    
		    }
	    // The on look is applied whenever the controller exists, even with no exposure info. The
	    // selected frontFlashButton also keeps IndicatorPageListener from showing the lens row.
	    activity.frontFlashButton.setSelected(true);
	    activity.frontFlashButton.setImageResource(R.drawable.ic_led_on);
	    activity.seekBar.setVisibility(View.VISIBLE);
	    // The exposure lock button gives way to the bar and its buttons while the LED is on.
	    activity.exposureLockButton.setVisibility(View.INVISIBLE);
	    activity.exposurePlusButton.setVisibility(View.VISIBLE);
	    activity.exposureLessButton.setVisibility(View.VISIBLE);
        }
    }
}
