package com.cyvolix.coolcam.util;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * The folder that photos and videos are saved to. The settings' save-location chooser stores a
 * full path under "preference_save_location"; without one it is DCIM/Camera, or DCIM/Cool Camera
 * when DCIM/Camera does not exist.
 */
public class CameraFolderHelper {
    private final Context context;

    public CameraFolderHelper(Context context) {
        this.context = context;
    }

    /** Full path of the current save folder. */
    public String getSaveLocation() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File camera = new File(dcim, "Camera");
        String folder = camera.isDirectory() ? camera.getPath() : new File(dcim, "Cool Camera").getPath();
        return PreferenceManager.getDefaultSharedPreferences(context).getString("preference_save_location", folder);
    }

    /** The folder at the given path, created when it does not exist yet. */
    public static File resolveFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /** True when the save folder cannot be created or written, so nothing could be saved. */
    public static boolean isUnavailable(Context context) {
        File folder = resolveFolder(new CameraFolderHelper(context).getSaveLocation());
        return !folder.isDirectory() || !folder.canWrite();
    }

    /** True while the save folder is there but locked against writing. */
    public static boolean isLocked(Context context) {
        File folder = new File(new CameraFolderHelper(context).getSaveLocation());
        return folder.isDirectory() && !folder.canWrite();
    }
}
