/*
 * Confirm-button handler that posts a DeleteStartRunnable on the dialog's decor view with zero
 * delay, so dismissal and the task start run on a later UI pass.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.view.View;

final class DeleteConfirmClickListener
  implements View.OnClickListener
{
  final DeleteDialogShowListener parent;

  DeleteConfirmClickListener(DeleteDialogShowListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.parent.dialog.getWindow().getDecorView().postDelayed(new DeleteStartRunnable(this), 0L);
  }
}
