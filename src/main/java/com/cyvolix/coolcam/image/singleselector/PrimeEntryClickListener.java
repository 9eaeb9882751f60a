/*
 * Handles taps on the activity's prime entry view by broadcasting show_prime_view locally and
 * logging an analytics event, using the activity's shared lastClickTime debounce.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.base.common.util.AdUtils;
import com.umeng.analytics.MobclickAgent;

final class PrimeEntryClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    PrimeEntryClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Uses the activity's 500 ms window, so a tap here also blocks the other buttons for half
        // a second.
        if (System.currentTimeMillis() - activity.lastClickTime > 500) {
            if (AdUtils.isPrimeEntryPackage(activity.getPackageName())) {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("show_prime_view"));
            } else {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("show_prime_view"));
            }
            MobclickAgent.onEvent(activity, "prime_entrance_para", "previewpage");
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
