/*
 * Calls MainActivity.refreshUi when run, so the refresh can be passed wherever a Runnable is
 * taken.
 */
package com.cyvolix.coolcam.ui;

final class RefreshUiRunnable implements Runnable {
   final  MainActivity activity;

   RefreshUiRunnable(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  void run() {
         activity.refreshUi();
    }
}
