package com.cyvolix.coolcam.image.singleselector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * getButton returns null before show(), so buttons are wired here; -1 and -2 are BUTTON_POSITIVE
 * and BUTTON_NEGATIVE. Listeners set directly on the buttons stop auto-dismiss, so each handler
 * closes the dialog itself.
 */
final class ShowProductionImageActivity$14$1
  implements DialogInterface.OnShowListener
{
  final ShowProductionImageActivity$14 parent;
  final AlertDialog dialog;
  final int position;

  ShowProductionImageActivity$14$1(ShowProductionImageActivity$14 param14, AlertDialog paramAlertDialog, int paramInt)
  {
    this.parent = param14;
    this.dialog = paramAlertDialog;
    this.position = paramInt;
  }
  
  @Override
  public final void onShow(DialogInterface paramDialogInterface)
  {
    Button positiveButton = this.dialog.getButton(-1);
    positiveButton.setTextColor(-1207793);
    positiveButton.setOnClickListener(new ShowProductionImageActivity$14$1$1(this));
    Button negativeButton = this.dialog.getButton(-2);
    negativeButton.setTextColor(-1207793);
    negativeButton.setOnClickListener(new ShowProductionImageActivity$14$1$2(this));
  }
}
