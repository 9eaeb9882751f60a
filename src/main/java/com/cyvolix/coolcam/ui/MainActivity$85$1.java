package com.cyvolix.coolcam.ui;

final class MainActivity$85$1 implements Runnable {
   final MainActivity$85 outer;

   MainActivity$85$1(MainActivity$85 outer) {
      this.outer = outer;
   }

   @Override
   public final void run() {
      // Holds no state of its own; it only repeats the orientation refresh when run.
      this.outer.activity.orientationHelper.refresh();
   }
}
