/*
 * Once the favourite-filter hint is on screen, recolours its OK button and routes that button's
 * taps to FilterHintDismissListener.
 */
package com.cyvolix.coolcam.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

final class FilterHintShowListener implements DialogInterface.OnShowListener {
    final FilterClickListener this$1;
    final AlertDialog val$dialog;

    FilterHintShowListener(FilterClickListener this$1, AlertDialog dialog) {
        this.this$1 = this$1;
        this.val$dialog = dialog;
    }

    public final void onShow(DialogInterface dialog) {
        // -1 is DialogInterface.BUTTON_POSITIVE, the OK button set by the builder.
        Button ok = this.val$dialog.getButton(-1);
        ok.setTextColor(-542411);
        // The new listener replaces the default one, so closing the dialog depends on
        // FilterHintDismissListener calling dismiss.
        ok.setOnClickListener(new FilterHintDismissListener(this));
    }
}
