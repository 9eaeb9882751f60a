/*
 * Runs on the UI thread after the confirm click. It dismisses the confirm dialog, ignoring
 * failures, then starts DeleteMediaTask with itself as the task's parent.
 */
package com.cyvolix.coolcam.image.singleselector;

final class DeleteStartRunnable
  implements Runnable
{
  final DeleteConfirmClickListener parent;

  DeleteStartRunnable(DeleteConfirmClickListener parent)
  {
    this.parent = parent;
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
      new DeleteMediaTask(this).execute(new Void[0]);
      return;
    }
    catch (Exception localException2) {}
  }
}
