/*
 * Dismisses the favourite-filter hint dialog held by FilterHintShowListener when its OK button is
 * tapped.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

final class FilterHintDismissListener implements View.OnClickListener {
    final FilterHintShowListener this$2;

    FilterHintDismissListener(FilterHintShowListener this$2) {
        this.this$2 = this$2;
    }

    public final void onClick(View v) {
        this.this$2.val$dialog.dismiss();
    }
}
