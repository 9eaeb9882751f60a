/*
 * Puts the front LED exposure boost back after a resume. onResume posts it 500 ms later with
 * offset 0 when frontFlashMode is front_led_on. It does nothing until raiseLedExposure has set
 * hasShownTip, and unlike LedExposureRunnable it leaves the LED button and the bar's visibility
 * alone.
 */
package com.cyvolix.coolcam.ui;

import com.base.common.toast.ToastUtils;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.camera.CameraController;

final class LedExposureRestoreRunnable implements Runnable {
   final  MainActivity activity;
   final  int exposureOffset;
   LedExposureRestoreRunnable(MainActivity activity,  int exposureOffset){
    super();
     this.activity = activity;
     this.exposureOffset = exposureOffset;
    
  }
  
    public final  void run() {
       // The camera state or its controller may be missing while the camera reopens; the run is
       // then dropped, not retried.
       if (activity.cameraController == null) {
            return;
        }
       CameraController exposureController = activity.cameraController.controller;
        if (exposureController != null) {
            CameraController.ExposureInfo exposureInfo = exposureController.getExposure();
            if (exposureInfo != null && activity.hasShownTip) {
            	 // Offset 0 means the default boost of 4 steps, e.g. exposureIndex 0 gives
            	 // compensation 4 and bar progress 4; any other offset is added as given.
            	 if (exposureOffset == 0) {
                     // Locked on the controller and checked for ready, so the compensation is set
                     // only on an opened camera. A RuntimeException from it becomes a toast, and a
                     // failure of the toast itself is ignored.
                     synchronized (exposureController) {
                    	 if (exposureController.ready) {
                             try {
                            	 exposureController.setExposureCompensation(exposureInfo.exposureIndex + 4);
                             } catch (RuntimeException e) {
                                 try {
                                     ToastUtils.makeText(activity, activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                                 } catch (Exception e2) {
                                 }
                             }
                         }
                     }
                     // The bar moves even when the controller was not ready and nothing was set.
                     activity.seekBar.setProgress(4);
                 } else {
                	 synchronized (exposureController) {
                	 if (exposureController.ready) {
                         try {
                        	 exposureController.setExposureCompensation(exposureInfo.exposureIndex + exposureOffset);
                         } catch (RuntimeException e) {
                             try {
                                 ToastUtils.makeText(activity, activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                             } catch (Exception e2) {
                             }
                         }
                     }
                	 }
                	 activity.seekBar.setProgress(exposureOffset);
                 }
            }
            
        }
    }
  }
