/*
 * Stand-in for the maker's base library storage helper: whether the shared DCIM/Camera folder is
 * there to save into.
 */
package com.base.common.utils;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static boolean isCameraDirAvailable() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        return dir.isDirectory() && dir.canWrite();
    }
}
