package com.cyvolix.coolcam.ui;

/**
 * Posted so that refreshUi runs as a separate task.
 */
final class MainActivity$46 implements Runnable {
   final  MainActivity activity;

   MainActivity$46(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  void run() {
         activity.refreshUi();
    }
}
