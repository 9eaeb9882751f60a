package com.cyvolix.coolcam.image.singleselector;

import android.view.View;

import java.util.ArrayList;

/**
 * Positive button handler. The work is posted to the dialog's decor view with no delay, so it runs
 * after this click returns.
 */
final class ShowProductionImageActivity$14$1$1
  implements View.OnClickListener
{
  final ShowProductionImageActivity$14$1 parent;

  ShowProductionImageActivity$14$1$1(ShowProductionImageActivity$14$1 param1)
  {
    this.parent = param1;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    ArrayList paths = this.parent.parent.activity.mediaPaths;
    this.parent.dialog.getWindow().getDecorView().postDelayed(new ShowProductionImageActivity$14$1$1$1(this), 0L);
  }
}
