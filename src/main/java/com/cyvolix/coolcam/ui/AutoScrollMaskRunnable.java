package com.cyvolix.coolcam.ui;

/**
 * First deferred step of an auto-scroll, run 350 ms after it. It restores the flash button and
 * fades maskView out over 100 ms, after which it leaves the screen.
 */
final class AutoScrollMaskRunnable implements Runnable {
    final AutoScrollListener parent;

    AutoScrollMaskRunnable(AutoScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.restoreFlashButton();
        this.parent.activity.fadeOutMask();
    }
}
