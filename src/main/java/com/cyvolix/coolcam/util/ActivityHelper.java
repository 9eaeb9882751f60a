package com.cyvolix.coolcam.util;

import android.preference.PreferenceManager;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.ui.MainActivity;

import java.io.File;

/**
 * The camera screen's start-up steps that run on ActivityInitTask's background thread. Whatever
 * they change on the screen goes through the UI thread.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * The save folder exists before the first picture or video is written to it.
     */
    public static void prepareResources(MainActivity activity) {
        CameraFolderHelper.resolveFolder(new CameraFolderHelper(activity).getSaveLocation());
    }

    /**
     * The favourite filters, read from their table just before, are starred in the filter list.
     */
    public static void restoreState(final MainActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.refreshFilterList();
            }
        });
    }

    /**
     * The settings that the camera screen shows (flash, floating shutter, ...) are applied to it.
     */
    public static void loadConfig(final MainActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.refreshUi();
            }
        });
    }

    /**
     * The filter thumbnails unpacked into the files folder are shown in the filter list.
     */
    public static void loadCache(final MainActivity activity) {
        final File thumbs = new File(activity.getFilesDir(), "thumbs");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setFilterThumbs(thumbs);
            }
        });
    }

    /**
     * Settings never stored get the defaults of the settings screen, so every reader sees the same.
     * This runs on the UI thread, so a setting written there meanwhile is never overwritten.
     */
    public static void initDefaults(final MainActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreferenceManager.setDefaultValues(activity, R.xml.preferences, false);
            }
        });
    }

    /**
     * The sticker panel's list is filled from the stickers folder.
     */
    public static void warmUp(final MainActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.refreshStickerList();
            }
        });
    }
}
