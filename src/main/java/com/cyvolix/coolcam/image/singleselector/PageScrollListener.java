/*
 * Updates the current page of the media RecyclerView once scrolling stops. When the scroll state
 * becomes idle (0), it dismisses the progress dialog and restores the recycler's opacity, both of
 * which DeleteMediaTask may have changed. It then derives pageState.currentIndex from the visible
 * item range and refreshes the content, indicator and controls.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.support.v7.widget.RecyclerView;

final class PageScrollListener
  extends RecyclerView.OnScrollListener
{
  final ShowProductionImageActivity activity;

  PageScrollListener(ShowProductionImageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt)
  {
    super.onScrollStateChanged(paramRecyclerView, paramInt);
    if (paramInt == 0)
    {
      try
      {
        if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
          this.activity.progressDialog.dismiss();
        }
      }
      catch (Exception localException) {}
      if (this.activity.recyclerView != null) {
        this.activity.recyclerView.setAlpha(1.0F);
      }
      paramInt = this.activity.layoutManager.findFirstVisibleItemPosition();
      int i = this.activity.layoutManager.findLastVisibleItemPosition();
      // Worked cases: visible range 0..0 gives 0, 0..1 gives 1, a single visible item n gives n,
      // and any other span such as 3..5 gives first+1, here 4.
      if ((paramInt == 0) && (i == 0)) {
        this.activity.pageState.currentIndex = 0;
      } else if ((paramInt == 0) && (i == 1)) {
        this.activity.pageState.currentIndex = 1;
      } else if (paramInt == i) {
        this.activity.pageState.currentIndex = i;
      } else {
        this.activity.pageState.currentIndex = (paramInt + 1);
      }
      this.activity.refreshContent();
      this.activity.refreshIndicator();
      this.activity.refreshControls();
    }
  }
}
