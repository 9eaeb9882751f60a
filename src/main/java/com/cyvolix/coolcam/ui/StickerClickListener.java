/*
 * Opens the sticker panel from the main screen. It logs the click, stops early while throttled,
 * and closes the pro panel and the more menu. It then swaps the filter views for the sticker list
 * and tabs and reloads the stickers. Last, it sets the clear button and the reset panel from the
 * sticker and filter state.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.util.TimeFormatter;

final class StickerClickListener implements View.OnClickListener {
    final MainActivity this$0;

    StickerClickListener(MainActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Opens the sticker panel, and does nothing while TimeFormatter.isTooFrequent reports true.
     */
    public final void onClick(View view) {
        // Logged before the throttle check, so taps that are throttled still count.
        MobclickAgent.onEvent(this.this$0, "main_click_sealsticker");
        if (TimeFormatter.isTooFrequent(CameraApp.appContext)) {
            return;
        }
        if (this.this$0.isProSelected()) {
            MainActivity.closeProPanel();
        }
        this.this$0.hideMoreMenu();
        this.this$0.filterRecycler.setVisibility(4);
        this.this$0.stickerTabList.setVisibility(0);
        this.this$0.beautyLayout.setVisibility(4);
        MainActivity.openStickerPanel(this.this$0);
        this.this$0.filterList.setVisibility(4);
        this.this$0.stickerList.setVisibility(0);
        MainActivity.refreshStickerList(this.this$0);
        // stickerApplied takes precedence: it shows clear and hides filterResetPanel regardless of
        // filterOn.
        if (this.this$0.stickerApplied) {
            this.this$0.clearButton.setVisibility(0);
            this.this$0.filterResetPanel.setVisibility(4);
            return;
        }
        // With no sticker applied, filterOn only hides the reset panel. The clear button is left
        // as it was.
        if (this.this$0.filterOn) {
            this.this$0.filterResetPanel.setVisibility(4);
        }
    }
}
