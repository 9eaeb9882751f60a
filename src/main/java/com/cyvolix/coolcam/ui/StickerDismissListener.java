/*
 * When a sticker is dismissed, the sticker view is hidden and the sticker adapter refreshed, in
 * that order.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.cyvolix.coolcam.sticker.StickerView;

final class StickerDismissListener implements StickerView.OnStickerDismissListener {
    final MainActivity activity;

    StickerDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStickerDismissed() {
        activity.stickerView.setVisibility(View.GONE);
        activity.stickerAdapter.refresh();
    }
}
