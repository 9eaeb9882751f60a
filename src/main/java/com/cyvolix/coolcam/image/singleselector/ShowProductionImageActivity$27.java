package com.cyvolix.coolcam.image.singleselector;

/**
 * Runnable that returns the preview to the first item, closes any open dialog and makes the
 * preview fully opaque again.
 */
final class ShowProductionImageActivity$27 implements Runnable {
    final ShowProductionImageActivity activity;

    ShowProductionImageActivity$27( final ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Reset before refresh so the adapter redraws from position 0.
        this.activity.previewAdapter.currentPosition = 0;
        this.activity.previewAdapter.refresh(this.activity.previewView);
        try {
            if (this.activity.dialog != null && this.activity.dialog.isShowing())
                this.activity.dialog.dismiss();
        } catch (final Exception e) {
        }
        this.activity.previewView.setAlpha(1f);
    }
}
