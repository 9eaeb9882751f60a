/*
 * Handles the top bar's prime entry. After the shared 500 ms debounce, it sends a local
 * show_prime_view broadcast and logs two analytics events, one tagged with the gallery source.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.base.common.util.AdUtils;
import com.umeng.analytics.MobclickAgent;

final class TopBarPrimeClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    TopBarPrimeClickListener(final ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            // Either result of AdUtils.isPackageMatched leads to the same broadcast.
            if (AdUtils.isPackageMatched(this.activity.getPackageName()))
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
            else
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
            MobclickAgent.onEvent(this.activity, "prime_entrance_para", "gallery");
            MobclickAgent.onEvent(this.activity, "topbar_preview_click_prime");
            // Updated only when the click was handled, so taps within the window don't extend it.
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
