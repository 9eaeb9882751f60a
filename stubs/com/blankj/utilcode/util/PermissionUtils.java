/*
 * Stand-in for blankj utilcode's PermissionUtils: isGranted(String...), true when the app holds
 * every one of the permissions.
 */
package com.blankj.utilcode.util;

import android.support.v4.content.ContextCompat;

public final class PermissionUtils {
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != 0) {
                return false;
            }
        }
        return true;
    }
}
