package com.cyvolix.coolcam.ui;

final class ControlStateRunnable implements Runnable {
    final MainActivity this$0;

    ControlStateRunnable(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public final void run() {
        // Only forwards to initControlState on the activity and holds no state of its own.
        MainActivity.initControlState(this.this$0);
    }
}
