/*
 * Stand-in for blankj utilcode's PermissionUtils: a(String...) is isGranted, true when the app holds
 * every one of the permissions.
 */
package com.blankj.utilcode.util;

import android.support.v4.content.ContextCompat;

public final class PermissionUtils {
    public static boolean a(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(b.a(), permission) != 0) {
                return false;
            }
        }
        return true;
    }
}
