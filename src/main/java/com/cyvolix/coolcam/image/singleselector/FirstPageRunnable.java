/*
 * Resets the preview to its first page: sets pageState.currentIndex to 0, binds it to the recycler
 * view, dismisses the progress dialog and makes the list fully opaque.
 */
package com.cyvolix.coolcam.image.singleselector;

final class FirstPageRunnable implements Runnable {
    final ShowProductionImageActivity activity;

    FirstPageRunnable(final ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.pageState.currentIndex = 0;
        this.activity.pageState.bind(this.activity.recyclerView);
        // Dialog errors are swallowed so the alpha reset below still runs.
        try {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing())
                this.activity.progressDialog.dismiss();
        } catch (final Exception e) {
        }
        this.activity.recyclerView.setAlpha(1f);
    }
}
