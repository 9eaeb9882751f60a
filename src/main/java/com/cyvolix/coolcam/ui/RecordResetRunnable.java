/*
 * Resets recording-related state on MainActivity when run: static state first, then the hide
 * timers and timer progress, and, only when cameraController exists, a camera refresh followed by
 * re-enabling the more button.
 */
package com.cyvolix.coolcam.ui;

final class RecordResetRunnable implements Runnable {
   final  MainActivity activity;

   RecordResetRunnable(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  void run() {
      MainActivity.resetStaticState();
        activity.stopHideTimers();
        activity.resetTimerProgress();
        // Without a controller the refresh and the more button are skipped, so that button stays
        // as it was.
        if (activity.cameraController != null) {
            activity.cameraController.refresh();
            activity.enableMoreButton();
        }
    }
}
