package com.cyvolix.coolcam.image.singleselector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * getButton returns null before show(), so buttons are wired here. Listeners set directly on the
 * buttons stop auto-dismiss, so each handler closes the dialog itself.
 */
final class DeleteDialogShowListener
  implements DialogInterface.OnShowListener
{
  final DeleteClickListener parent;
  final AlertDialog dialog;
  final int position;

  DeleteDialogShowListener(DeleteClickListener parent, AlertDialog dialog, int position)
  {
    this.parent = parent;
    this.dialog = dialog;
    this.position = position;
  }
  
  @Override
  public final void onShow(DialogInterface paramDialogInterface)
  {
    Button positiveButton = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    positiveButton.setTextColor(-1207793);
    positiveButton.setOnClickListener(new DeleteConfirmClickListener(this));
    Button negativeButton = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    negativeButton.setTextColor(-1207793);
    negativeButton.setOnClickListener(new DeleteCancelClickListener(this));
  }
}
