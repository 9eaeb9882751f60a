/*
 * Stand-in for blankj utilcode's Utils: getApp, the running Application.
 */
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;

public final class Utils {
    public static Application getApp() {
        return ActivityThread.currentApplication();
    }
}
