/*
 * Click handler for the second preview banner. A tap sends the local show_prime_view broadcast
 * through the activity's LocalBroadcastManager. Both branches of the package check send the same
 * intent, so the result of AdUtils.isPackageMatched does not change what is sent.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.base.common.util.AdUtils;
import com.umeng.analytics.MobclickAgent;

final class SecondBannerClickListener implements View.OnClickListener {
    /**
     * The activity serves only as the Context for the package name, the broadcast manager and the
     * analytics event.
     */
    final ShowProductionImageActivity activity;

    SecondBannerClickListener(final ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Banner tap: broadcasts show_prime_view with no 500 ms click guard, then logs the same
        // event name as the other banner.
        if (AdUtils.isPackageMatched(this.activity.getPackageName()))
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
        else
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
        MobclickAgent.onEvent(this.activity, "banner_preview_click_prime");
    }
}
