/*
 * Stand-in for blankj utilcode's ScreenUtils under its shrunk name: a() is getScreenHeight, the real
 * display height in px.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class l {
    public static int a() {
        Point size = new Point();
        ((WindowManager) b.a().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size.y;
    }
}
