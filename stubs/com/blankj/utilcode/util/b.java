/*
 * Stand-in for blankj utilcode's Utils under its shrunk name: a() is getApp, the running Application.
 */
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;

public final class b {
    public static Application a() {
        return ActivityThread.currentApplication();
    }
}
