/*
 * Calls ShowProductionImageActivity.shareToApp with a fixed package name when instagramInstalled
 * is set on the activity, and otherwise shows a toast. Taps within 500 ms of the last handled
 * click, shared across the screen's listeners, are ignored.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.view.View;

import com.base.common.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

final class InstagramShareClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    InstagramShareClickListener(final ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            MobclickAgent.onEvent(this.activity, "gallery_click_share_para", "instagram");
            if (this.activity.instagramInstalled)
                ShowProductionImageActivity.shareToApp(this.activity, "com.instagram.android");
            else
                try {
                    // Exceptions from the toast are caught and dropped, so lastClickTime is still
                    // refreshed.
                    ToastUtils.makeText(this.activity, "You have not installed this app").show();
                } catch (Exception ex) {
                }
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
