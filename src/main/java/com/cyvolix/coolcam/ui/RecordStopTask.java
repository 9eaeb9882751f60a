/*
 * Posted with a delay by the long-press end handler to finish a recording. It resets the progress
 * animation and timers, then stops recording and re-enables the more button only when a camera
 * controller exists.
 */
package com.cyvolix.coolcam.ui;

final class RecordStopTask implements Runnable {
    final RecordTouchListener listener;

    RecordStopTask(RecordTouchListener o) {
        this.listener = o;
    }

    @Override
    public final void run() {
        MainActivity.resetProgressAnimation();
        this.listener.activity.stopHideTimers();
        this.listener.activity.resetTimerProgress();
        if (this.listener.activity.cameraController != null) {
            this.listener.activity.cameraController.stopRecording();
            this.listener.activity.enableMoreButton();
        }
    }
}
