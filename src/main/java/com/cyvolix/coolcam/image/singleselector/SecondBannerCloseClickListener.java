/*
 * Same close sequence as the first banner but for secondBannerView: onBannerClosed runs first,
 * then the view is set to GONE, freeing its layout space.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.view.View;

final class SecondBannerCloseClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    SecondBannerCloseClickListener(final ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        ShowProductionImageActivity.onBannerClosed(this.activity);
        this.activity.secondBannerView.setVisibility(View.GONE);
    }
}
