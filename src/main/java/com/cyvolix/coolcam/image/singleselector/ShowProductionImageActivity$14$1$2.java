package com.cyvolix.coolcam.image.singleselector;

import android.view.View;

/**
 * Negative button handler. It marks no delete in progress and closes the dialog, ignoring dismiss
 * failures.
 */
final class ShowProductionImageActivity$14$1$2
  implements View.OnClickListener
{
  final ShowProductionImageActivity$14$1 parent;

  ShowProductionImageActivity$14$1$2(ShowProductionImageActivity$14$1 param1)
  {
    this.parent = param1;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.parent.parent.activity.deleting = false;
    try
    {
      this.parent.dialog.dismiss();
      return;
    }
    catch (Exception localException) {}
  }
}
