package com.cyvolix.coolcam.effects.resource;

import android.os.Environment;

import com.cyvolix.coolcam.CameraApp;

import java.io.File;

/** Resolves on-disk locations used for local effects, online effects and stickers. */
public final class EffectPaths {

    /** Local effect dir under the external files dir when storage is mounted, else under the internal files dir. */
    public static String getLocalEffectDir() {
        // The outer catch covers getExternalStorageState itself throwing, and every failure falls
        // back to the internal files dir. For a files dir of /data/x/files the result is
        // /data/x/files/OneHwCamera/LocalEffect.
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The inner catch covers getExternalFilesDir throwing, or returning null (getPath
                // throws), while storage reports as mounted.
                try {
                    return CameraApp.getInstance().getExternalFilesDir(null).getPath()
                            + File.separator + "OneHwCamera" + File.separator + "LocalEffect";
                } catch (Exception exception) {
                    return CameraApp.getInstance().getFilesDir()
                            + File.separator + "OneHwCamera" + File.separator + "LocalEffect";
                }
            }
            return CameraApp.getInstance().getFilesDir()
                    + File.separator + "OneHwCamera" + File.separator + "LocalEffect";
        } catch (Exception exception) {
            return CameraApp.getInstance().getFilesDir() + File.separator
                    + "OneHwCamera" + File.separator + "LocalEffect";
        }
    }

    /**
     * Same fallback rules as getLocalEffectDir, but the path ends in OnlineEffect.
     */
    public static String getOnlineEffectDir() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    return CameraApp.getInstance().getExternalFilesDir(null).getPath()
                            + File.separator + "OneHwCamera" + File.separator + "OnlineEffect";
                } catch (Exception exception) {
                    return CameraApp.getInstance().getFilesDir()
                            + File.separator + "OneHwCamera" + File.separator + "OnlineEffect";
                }
            }
            return CameraApp.getInstance().getFilesDir()
                    + File.separator + "OneHwCamera" + File.separator + "OnlineEffect";
        } catch (Exception exception) {
            return CameraApp.getInstance().getFilesDir()
                    + File.separator + "OneHwCamera" + File.separator + "OnlineEffect";
        }
    }

    /**
     * Same fallback rules as getLocalEffectDir, but the path ends in Sticker.
     */
    public static String getStickerDir() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    return CameraApp.getInstance().getExternalFilesDir(null).getPath()
                            + File.separator + "OneHwCamera" + File.separator + "Sticker";
                } catch (Exception exception) {
                    return CameraApp.getInstance().getFilesDir()
                            + File.separator + "OneHwCamera" + File.separator + "Sticker";
                }
            }
            return CameraApp.getInstance().getFilesDir()
                    + File.separator + "OneHwCamera" + File.separator + "Sticker";
        } catch (Exception exception) {
            return CameraApp.getInstance().getFilesDir()
                    + File.separator + "OneHwCamera" + File.separator + "Sticker";
        }
    }

    /** External storage root, or an empty string when it is not mounted. */
    public static final String externalRoot;

    static {
        // Evaluated once at class load, so a later mount or unmount does not change externalRoot.
        File externalStorageDirectory = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory() : null;
        externalRoot = externalStorageDirectory != null ? externalStorageDirectory.toString() : "";
    }

    /**
     * The getters' values at class load. As static initializers, they need
     * CameraApp.getInstance() to be ready when EffectPaths is first used.
     */
    public static final String localEffectDir = getLocalEffectDir();

    public static final String onlineEffectDir = getOnlineEffectDir();

    public static final String stickerDir = getStickerDir();
}
