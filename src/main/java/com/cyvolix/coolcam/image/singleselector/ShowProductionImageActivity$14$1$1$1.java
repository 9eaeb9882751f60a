package com.cyvolix.coolcam.image.singleselector;

/**
 * Closes the confirm dialog, then starts the delete task. A failure to start is ignored, and
 * nothing is deleted.
 */
final class ShowProductionImageActivity$14$1$1$1
  implements Runnable
{
  final ShowProductionImageActivity$14$1$1 parent;

  ShowProductionImageActivity$14$1$1$1(ShowProductionImageActivity$14$1$1 param1)
  {
    this.parent = param1;
  }
  
  @Override
  public final void run()
  {
    try
    {
      this.parent.parent.dialog.dismiss();
    }
    catch (Exception localException1) {}
    try
    {
      new ShowProductionImageActivity$14$1$1$1$1(this).execute(new Void[0]);
      return;
    }
    catch (Exception localException2) {}
  }
}
