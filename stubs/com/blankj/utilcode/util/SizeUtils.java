/*
 * Stand-in for blankj utilcode's SizeUtils: dp2px, rounded to whole pixels.
 */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class SizeUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
