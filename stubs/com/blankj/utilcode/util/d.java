/*
 * Stand-in for blankj utilcode's SizeUtils under its shrunk name: a(float) is dp2px, rounded to whole
 * pixels.
 */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class d {
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
