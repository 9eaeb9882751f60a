package com.cyvolix.coolcam.ui;

import android.app.Dialog;
import android.view.View;

final class MainActivity$90 implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    MainActivity$90(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.requestCameraPermission();
        this.dialog.dismiss();
    }
}
