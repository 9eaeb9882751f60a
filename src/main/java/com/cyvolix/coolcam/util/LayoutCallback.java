package com.cyvolix.coolcam.util;

/**
 * Told the preview's new size after the screen laid it out again.
 */
public interface LayoutCallback {
    void onLayout(int width, int height);
}
