/*
 * Opens the gallery panel on click, after dismissing the exit toast and hiding the countdown.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

final class GalleryClickListener implements View.OnClickListener {
    final MainActivity activity;

    GalleryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.releaseExitToast();
        activity.hideCountdown();
        MainActivity.openGalleryPanel(activity);
    }
}
