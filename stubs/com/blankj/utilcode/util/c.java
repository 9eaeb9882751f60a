/*
 * Stand-in for blankj utilcode's BarUtils under its shrunk name: a(Activity, int) setNavBarColor and
 * b() getNavBarHeight in px.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.res.Resources;

public final class c {
    public static void a(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public static int b() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
