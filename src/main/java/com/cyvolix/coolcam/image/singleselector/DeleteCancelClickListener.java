package com.cyvolix.coolcam.image.singleselector;

import android.view.View;

/**
 * Negative button handler. It clears needReloadImages and closes the dialog, ignoring dismiss
 * failures.
 */
final class DeleteCancelClickListener
  implements View.OnClickListener
{
  final DeleteDialogShowListener parent;

  DeleteCancelClickListener(DeleteDialogShowListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.parent.parent.activity.needReloadImages = false;
    try
    {
      this.parent.dialog.dismiss();
      return;
    }
    catch (Exception localException) {}
  }
}
