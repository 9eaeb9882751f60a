package com.cyvolix.coolcam.glessential;

import android.view.ViewGroup;

import com.cyvolix.coolcam.util.LayoutCallback;
import com.cyvolix.coolcam.util.ResizeCallback;

/**
 * The surface the camera preview is shown on. The screen's layout hands it the preview's size
 * through layoutCallback, which sizes the GL view to match, or through resizeCallback when that
 * is set instead.
 */
public class CameraSurface {
    public LayoutCallback layoutCallback;
    public ResizeCallback resizeCallback;
    private final GLRootView view;

    public CameraSurface(final GLRootView view) {
        this.view = view;
        this.layoutCallback = new LayoutCallback() {
            @Override
            public void onLayout(int width, int height) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
            }
        };
    }

    /**
     * Draws the preview again, as after a change of mode; safe from any thread.
     */
    public final void update() {
        view.requestRender();
    }
}
