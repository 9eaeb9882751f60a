/*
 * Runs the main screen's startup loading and fills state fields on the activity it is given. It
 * sets the focus-lock flag and builds the list of downloaded effect slots. It then loads effects,
 * clears old thumbnail and effect folders once while a preference flag is set, unpacks the bundled
 * thumbnails, and rebuilds the effect registries once under a second flag. Finally it reads saved
 * filter names from the database. Every step writes into the shared activity, so code that reads
 * those fields before run ends may find them empty or partly filled.
 */
package com.cyvolix.coolcam.ui;

import android.database.Cursor;
import android.os.Process;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.cyvolix.coolcam.db.FilterDatabase;
import com.cyvolix.coolcam.device.DeviceCapability;
import com.cyvolix.coolcam.effects.resource.EffectLoader;
import com.cyvolix.coolcam.effects.resource.EffectPaths;
import com.cyvolix.coolcam.effects.resource.EffectRegistry;
import com.cyvolix.coolcam.image.singleselector.util.FavoritesManager;
import com.cyvolix.coolcam.util.ActivityHelper;

import java.io.File;

final class ActivityInitTask implements Runnable {
    final MainActivity activity;

    ActivityInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND, so the thread running this task gives
        // way to the UI thread.
        Process.setThreadPriority(10);
        // Focus lock is on only when both capability checks return 1.
        activity.isFocusLocked = DeviceCapability.getFocusState() == 1 &&
                DeviceCapability.getLockState() == 1;
        try {
            // The list starts with a "delete" entry at index 0, followed by one name for each
            // entry in the online effect folder.
            activity.downloadedEffectPaths.clear();
            activity.downloadedEffectPaths.add("delete");
            File onlineDir = new File(EffectPaths.getOnlineEffectDir());
            if (onlineDir.exists() && onlineDir.isDirectory()) {
                File[] special = onlineDir.listFiles();
                if (special.length > 0) {
                    for (int i = 0; i < special.length; i++) {
                        activity.downloadedEffectPaths.add(special[i].getName());
                    }
                }
            }
            // Pads the list to 20 entries with "null" placeholders. For example, "delete" plus 5
            // folders gives 6 entries, so 14 placeholders are added. With 20 or more entries
            // nothing is added.
            if (activity.downloadedEffectPaths.size() < 20) {
                int neededCount = 20 - activity.downloadedEffectPaths.size();
                for (int i = 0; i < neededCount; i++) {
                    activity.downloadedEffectPaths.add("null");
                }
            }
        } catch (Exception e) {
            // On any failure the list is rebuilt as "delete" plus 20 placeholders, which is 21
            // entries, one more than the padded size in the normal path.
            try {
                activity.downloadedEffectPaths.clear();
                activity.downloadedEffectPaths.add("delete");
                for (int i = 0; i < 20; i++) {
                    activity.downloadedEffectPaths.add("null");
                }
            } catch (Exception e2) {
            }
        }
        MainActivity.loadDownloadedEffects(activity);
        MainActivity.loadLocalEffects(activity);
        ActivityHelper.prepareResources(activity);

        File destFilter = activity.getFilesDir();
        // The flag defaults to true, so while it is unset the thumbs folder and the local, online
        // and sticker effect folders are deleted. The flag is then cleared so this runs once.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_update_filter_thumbs", true)) {
            File file = new File(destFilter, "thumbs");
            if (file.exists() && file.isDirectory()) {
                EffectLoader.deleteRecursively(file.getAbsolutePath());
            }
            EffectLoader.deleteRecursively(EffectPaths.localEffectDir);
            EffectLoader.deleteRecursively(EffectPaths.onlineEffectDir);
            EffectLoader.deleteRecursively(EffectPaths.stickerDir);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("first_update_filter_thumbs", false).apply();
        }
        // This runs on every start: the bundled thumbs.zip asset is copied to a temp file in the
        // external cache and unzipped into the files directory. Any failure is ignored.
        if (destFilter != null) {
            try {
                File temp = new File(activity.getExternalCacheDir(), "temp");
                FileIOUtils.writeFileFromIS(temp, activity.getResources().getAssets().open("filter/thumbs/thumbs.zip"));
                ZipUtils.unzipFile(temp.getAbsolutePath(), destFilter.getAbsolutePath());
            } catch (Exception e) {
            }
        }
        // Uses the same once-only pattern: the registries and asset prefetch run while the flag is
        // true, which is its default, and then the flag is cleared.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("need_to_refresh_local_effect", true)) {
            EffectRegistry.initEffects();
            EffectRegistry.initBeauties();
            EffectLoader.prefetchAssets(activity);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("need_to_refresh_local_effect", false).apply();
        }
        FavoritesManager.load(activity);
        try {
            // 读取保存的滤镜
            Cursor c = FilterDatabase.getInstance(activity).getReadableDatabase().query("filter_table", null, null, null, null, null, null, null);

            // Both lists are cleared before reading, so a second run does not append rows twice.
            // Null column values are skipped, so the two lists can differ in length.
            activity.pendingFilters.clear();
            activity.savedFilters.clear();
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String filterName = c.getString(c.getColumnIndexOrThrow("filter_type_name"));
                    String favoriteName = c.getString(c.getColumnIndexOrThrow("filter_favorite_name"));
                    if (filterName != null) {
                        activity.pendingFilters.add(filterName);
                    }
                    if (favoriteName != null) {
                        activity.savedFilters.add(favoriteName);
                    }
                }
            }
            c.close();
        } catch (Exception e2) {

        }

        ActivityHelper.restoreState(activity);

        ActivityHelper.loadConfig(activity);
        ActivityHelper.loadCache(activity);
        ActivityHelper.initDefaults(activity);
        ActivityHelper.warmUp(activity);
    }
}
