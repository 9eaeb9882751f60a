/*
 * Stand-in for blankj utilcode's ImageUtils under its shrunk name: a(Bitmap, x, y, width, height) is
 * clip, a new bitmap of that region.
 */
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

public final class g {
    public static Bitmap a(Bitmap src, int x, int y, int width, int height) {
        return Bitmap.createBitmap(src, x, y, width, height);
    }
}
