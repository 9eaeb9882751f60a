/*
 * Loads the activity's latest thumbnail on a background thread after lowering that thread's
 * priority.
 */
package com.cyvolix.coolcam.ui;

import android.os.Process;

final class ThumbnailLoadRunnable implements Runnable {
    final MainActivity this$0;

    ThumbnailLoadRunnable(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public final void run() {
        // 10 is Android's background priority, so the load yields to UI work.
        Process.setThreadPriority(10);
        MainActivity.loadLatestThumbnail(this.this$0);
    }
}
