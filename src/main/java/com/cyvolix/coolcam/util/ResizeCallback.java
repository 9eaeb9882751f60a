package com.cyvolix.coolcam.util;

/**
 * Told the preview's new size when no LayoutCallback is set.
 */
public interface ResizeCallback {
    void onResize(int width, int height);
}
