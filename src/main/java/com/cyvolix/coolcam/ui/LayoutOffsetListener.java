/*
 * Keeps the preview container in line with the GL root view by setting its left margin to the
 * negative of each reported offset; for example, an offset of 40 gives a margin of -40.
 */
package com.cyvolix.coolcam.ui;

import android.widget.RelativeLayout;

import com.cyvolix.coolcam.glessential.GLRootView;

final class LayoutOffsetListener implements GLRootView.OnLayoutOffsetListener {
    final MainActivity activity;

    LayoutOffsetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(int offset) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.previewContainer.getLayoutParams();
        layoutParams.leftMargin = -offset;
        this.activity.previewContainer.setLayoutParams(layoutParams);
    }
}
