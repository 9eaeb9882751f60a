/*
 * Posted by the collage click handler to refresh the activity's orientation helper after a delay;
 * it does nothing when the helper is null.
 */
package com.cyvolix.coolcam.ui;

final class CollageDelayedTask implements Runnable {
    final CollageClickListener listener;

    CollageDelayedTask(CollageClickListener o) {
        this.listener = o;
    }

    @Override
    public final void run() {
        if (this.listener.activity.orientationHelper != null) {
            this.listener.activity.orientationHelper.refresh();
        }
    }
}
