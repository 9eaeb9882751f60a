/*
 * Asks for confirmation before deleting the media on the current page of the viewer. A click
 * counts only if it comes more than 500 ms after the last recorded one. It then reads
 * pageState.currentIndex, stores the path at that index in activity.currentPath and builds a
 * confirm dialog. DeleteDialogShowListener wires the dialog's buttons and receives the index as
 * the delete position. An index outside mediaPaths shows an error toast instead, and the click
 * time is recorded in both cases.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.app.AlertDialog;
import android.view.View;

import com.base.common.toast.ToastUtils;
import com.cyvolix.coolcam.R;
import com.umeng.analytics.MobclickAgent;

final class DeleteClickListener
  implements View.OnClickListener
{
  final ShowProductionImageActivity activity;

  DeleteClickListener(ShowProductionImageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (System.currentTimeMillis() - this.activity.lastClickTime > 500L)
    {
      MobclickAgent.onEvent(this.activity, "gallery_click_delete");
      final int i = this.activity.pageState.currentIndex;
      if ((i >= 0) && (i < this.activity.mediaPaths.size()))
      {
        this.activity.currentPath = this.activity.mediaPaths.get(i);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // Any path containing .mp4 anywhere gets the video wording, and every other path gets the
        // photo wording.
        if (this.activity.currentPath.contains(".mp4")) {
          builder.setMessage(R.string.delete_video);
        } else {
          builder.setMessage(R.string.delete_photo);
        }
        builder.setPositiveButton(R.string.delete, null).setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        // button handlers are attached once the dialog is shown
        dialog.setOnShowListener(new DeleteDialogShowListener(this, dialog, i));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        try
        {
          dialog.show();
        }
        catch (Exception localException) {}
      }
      else
      {
        try
        {
          ToastUtils.makeText(this.activity, this.activity.getResources().getString(R.string.error)).show();
        }
        catch (Exception localException) {}
      }
      this.activity.lastClickTime = System.currentTimeMillis();
    }
  }
}
