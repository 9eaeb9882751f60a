/*
 * Handles the filter button. It logs the tap, then stops if the camera folder is unavailable.
 * During a countdown, it only restores the controls. Otherwise it closes the pro panel and the
 * more menu. If the effect panel is closed, it shows only the filter views, opens the panel and
 * adjusts the reset and clear controls from the filter and sticker state. On the first opening it
 * also shows a favourite-filter hint. If the panel is already open, the tap restores the normal
 * controls.
 */
package com.cyvolix.coolcam.ui;

import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.CameraFolderHelper;

final class FilterClickListener implements View.OnClickListener {
    final MainActivity this$0;

    FilterClickListener(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public final void onClick(View view) {
        MobclickAgent.onEvent(this.this$0, "main_click_filters");
        // The analytics event above is logged even when this check returns early.
        if (CameraFolderHelper.isUnavailable(CameraApp.appContext)) {
            return;
        } else if (this.this$0.countdownActive) {
            this.this$0.restoreControls();
            return;
        } else {
            if (this.this$0.isProSelected()) {
                // closeProPanel is static, so it is called on the class rather than this activity
                // instance.
                MainActivity.closeProPanel();
            }
            this.this$0.hideMoreMenu();
            if (!this.this$0.effectPanelOpen) {
                MainActivity.hideStickerTabs(this.this$0);
                this.this$0.stickerTabList.setVisibility(4);
                this.this$0.categoryRecycler.setVisibility(4);
                this.this$0.onlineEffectList.setVisibility(4);
                // Of the effect views, only filterRecycler and randomFilterButton are made
                // visible; the sticker, category, online-effect, filter-list and beauty views are
                // hidden and the three dividers are removed from layout before openEffectPanel.
                this.this$0.filterRecycler.setVisibility(0);
                this.this$0.filterList.setVisibility(4);
                this.this$0.stickerList.setVisibility(4);
                this.this$0.beautyLayout.setVisibility(4);
                this.this$0.randomFilterButton.setVisibility(0);
                this.this$0.findViewById(R.id.sticker_tab_divider).setVisibility(8);
                this.this$0.findViewById(R.id.effect_top_divider).setVisibility(8);
                this.this$0.findViewById(R.id.effect_bottom_divider).setVisibility(8);
                this.this$0.openEffectPanel();
                // With filterOn, filterResetPanel is shown and clear is hidden. With only
                // stickerApplied, just clear is hidden.
                if (this.this$0.filterOn) {
                    this.this$0.filterResetPanel.setVisibility(0);
                    this.this$0.clearButton.setVisibility(4);
                } else if (this.this$0.stickerApplied) {
                    this.this$0.clearButton.setVisibility(4);
                }
                // Show the favorite filter hint only on the first opening
                if (PreferenceManager.getDefaultSharedPreferences(this.this$0).getBoolean("preference_first_open_filter", true)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.this$0);
                    builder.setTitle(this.this$0.getResources().getString(R.string.filter_favorite_title));
                    builder.setMessage(this.this$0.getResources().getString(R.string.filter_favorite_msg));
                    builder.setPositiveButton(this.this$0.getResources().getString(R.string.hdr_dialog_positive), null);
                    // The OK button's colour and click handler are set in FilterHintShowListener,
                    // because AlertDialog only creates its buttons once the dialog is shown.
                    final AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new FilterHintShowListener(this, dialog));
                    dialog.setCancelable(true);
                    // Back can cancel the hint, but a touch outside it cannot.
                    dialog.setCanceledOnTouchOutside(false);
                    // A failure to show the dialog is ignored, and the flag below is still
                    // written, so the hint is not tried again.
                    try {
                        dialog.show();
                    } catch (Exception e2) {
                    }
                    PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putBoolean("preference_first_open_filter", false).apply();
                    return;
                }
            } else {
                // When effectPanelOpen is set, the tap restores the normal controls instead of
                // opening the panel.
                this.this$0.restoreControls();
            }
        }
    }
}
