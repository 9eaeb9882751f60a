/*
 * Stand-in for blankj utilcode's ImageUtils: clip(Bitmap, x, y, width, height), a new bitmap
 * of that region.
 */
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

public final class ImageUtils {
    public static Bitmap clip(Bitmap src, int x, int y, int width, int height) {
        return Bitmap.createBitmap(src, x, y, width, height);
    }
}
