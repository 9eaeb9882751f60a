/*
 * Turns the flash off on the camera when "flash_off" is supported. It skips without error if the
 * camera state or its controller is null.
 */
package com.cyvolix.coolcam.ui;

import com.cyvolix.coolcam.camera.CameraController;

final class FlashOffRunnable implements Runnable {
   final  MainActivity activity;

   FlashOffRunnable(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  void run() {
    	if(null != activity.cameraController && activity.cameraController.isFlashModeSupported("flash_off"))
    	{
    		CameraController camera = activity.cameraController.controller;
    		if(null != camera) {
    			camera.setFlashMode("flash_off");
    		}
    		
    	}
    }
}
