/*
 * Handles the album button on the preview screen. After a 500 ms debounce shared through the
 * activity's lastClickTime, it logs an analytics event and closes the activity, choosing between
 * two exits by the is_select_image_from_gallery preference.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.cyvolix.coolcam.R;
import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.image.singleselector.util.FavoritesManager;

final class AlbumClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    AlbumClickListener(final ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Clicks within 500 ms of the last handled click are ignored. For example, a handled click
        // at 1000 ms followed by one at 1400 ms gives 400, which fails the check.
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            MobclickAgent.onEvent(this.activity, "gallery_click_album");
            if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_select_image_from_gallery", false)) {
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                // The reload broadcast is sent only when needReloadImages or isFavorited is set;
                // otherwise only the preference flag is written.
                if (this.activity.needReloadImages || this.activity.isFavorited)
                    LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("reload_image_from_sdcard"));
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.activity_out);
            } else {
                // In this branch the reload flag is cleared, FavoritesManager.open receives the
                // selected album, and the close uses an enter animation instead of an exit one.
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
                FavoritesManager.open(this.activity, this.activity.selectedAlbum);
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.activity_in, 0);
            }
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
