/*
 * Hands the current item to ShowProductionImageActivity.shareToApp with a fixed package name when
 * twitterInstalled is set, and otherwise shows a toast. Clicks closer than 500 ms to the last
 * handled one on this screen are dropped.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.view.View;

import com.base.common.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

final class TwitterShareClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    TwitterShareClickListener(final ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            MobclickAgent.onEvent(this.activity, "gallery_click_share_para", "twitter");
            if (this.activity.twitterInstalled)
                ShowProductionImageActivity.shareToApp(this.activity, "com.twitter.android");
            else
                try {
                    // Errors while showing the toast are caught and discarded, so the timestamp
                    // update still happens.
                    ToastUtils.makeText(this.activity, "You have not installed this app").show();
                } catch (Exception ex) {
                }
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
