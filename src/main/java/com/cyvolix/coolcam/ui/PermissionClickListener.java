/*
 * A click asks the activity to request camera permission and then dismisses the dialog given at
 * construction.
 */
package com.cyvolix.coolcam.ui;

import android.app.Dialog;
import android.view.View;

final class PermissionClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    PermissionClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both steps run on every click, and the result of the request is not checked.
        this.activity.requestCameraPermission();
        this.dialog.dismiss();
    }
}
