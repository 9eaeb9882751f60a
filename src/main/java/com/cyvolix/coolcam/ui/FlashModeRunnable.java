/*
 * Reapplies the activity's current flashMode to the camera. It does nothing if the camera state is
 * null, the mode is unsupported, or the state has no controller yet.
 */
package com.cyvolix.coolcam.ui;

import com.cyvolix.coolcam.camera.CameraController;

final class FlashModeRunnable implements Runnable {
   final MainActivity activity;

   FlashModeRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if(this.activity.cameraController != null && this.activity.cameraController.isFlashModeSupported(this.activity.flashMode)) {
         CameraController controller = this.activity.cameraController.controller;
         if(controller != null) {
            controller.setFlashMode(this.activity.flashMode);
         }
      }

   }
}
