package com.cyvolix.coolcam.util;

/**
 * Told the preview's new size when the layout changes it.
 */
public interface LayoutCallback {
    void onLayout(int width, int height);
}
