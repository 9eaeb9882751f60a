/*
 * Sends a local show_prime_view broadcast and logs banner_preview_click_prime when the first
 * banner is tapped. Unlike most listeners here, it has no 500 ms debounce.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.base.common.util.AdUtils;
import com.umeng.analytics.MobclickAgent;

final class FirstBannerClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    FirstBannerClickListener(final ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The broadcast sent is the same whether or not AdUtils.isPackageMatched matches the app's
        // package name.
        if (AdUtils.isPackageMatched(this.activity.getPackageName()))
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
        else
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
        MobclickAgent.onEvent(this.activity, "banner_preview_click_prime");
    }
}
