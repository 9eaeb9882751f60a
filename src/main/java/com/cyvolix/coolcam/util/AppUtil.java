package com.cyvolix.coolcam.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * App-wide checks.
 */
public final class AppUtil {

    /**
     * True while a UI test monkey drives the app: it must not leave the app for the store or a
     * share target.
     */
    public static boolean isRestricted(Context context) {
        return ActivityManager.isUserAMonkey();
    }
}
