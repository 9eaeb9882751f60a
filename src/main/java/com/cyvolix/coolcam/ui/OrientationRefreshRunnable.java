/*
 * Refreshes the activity's orientation helper; ModeSwitchHandler passes it to runOnUiThread so the
 * refresh happens on the UI thread.
 */
package com.cyvolix.coolcam.ui;

final class OrientationRefreshRunnable implements Runnable {
   final ModeSwitchHandler outer;

   OrientationRefreshRunnable(ModeSwitchHandler outer) {
      this.outer = outer;
   }

   @Override
   public final void run() {
      this.outer.activity.orientationHelper.refresh();
   }
}
