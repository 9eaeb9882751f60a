/*
 * Posted 100 ms after the last item is deleted. It sets currentIndex to the deleted position minus
 * one, which is the new last index, then calls pageState.bind with the recycler.
 */
package com.cyvolix.coolcam.image.singleselector;

final class PreviousPageRunnable
  implements Runnable
{
  final DeleteMediaTask parent;

  PreviousPageRunnable(DeleteMediaTask parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void run()
  {
    this.parent.parent.parent.parent.parent.activity.pageState.currentIndex = (this.parent.parent.parent.parent.position - 1);
    this.parent.parent.parent.parent.parent.activity.pageState.bind(this.parent.parent.parent.parent.parent.activity.recyclerView);
  }
}
