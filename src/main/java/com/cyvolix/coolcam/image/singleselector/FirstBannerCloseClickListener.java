/*
 * Closes the first banner. It notifies the activity through the static onBannerClosed, then hides
 * firstBannerView with GONE so the banner no longer takes layout space.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.view.View;

final class FirstBannerCloseClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    FirstBannerCloseClickListener(final ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        ShowProductionImageActivity.onBannerClosed(this.activity);
        this.activity.firstBannerView.setVisibility(View.GONE);
    }
}
