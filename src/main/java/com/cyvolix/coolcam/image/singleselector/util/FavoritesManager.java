package com.cyvolix.coolcam.image.singleselector.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.cyvolix.coolcam.image.singleselector.ImageProductionActivity;
import com.cyvolix.coolcam.image.singleselector.db.FavoriteDatabase;
import com.cyvolix.coolcam.image.singleselector.entry.Image;

import java.util.ArrayList;

/**
 * The favorites, kept in memory for the gallery and the viewer and saved by the gallery in onStop,
 * and the album shown last. Also opens the gallery.
 */
public class FavoritesManager {
    public static ArrayList<Image> favorites = new ArrayList<>();
    /** Set once the list holds the saved favorites, so that a save never wipes rows not read. */
    public static boolean loaded;
    public static String currentAlbumName;

    /**
     * Reads the saved favorites once per process, whichever screen comes first.
     */
    public static synchronized void load(Context context) {
        if (loaded) {
            return;
        }
        try {
            // 读取收藏的图片
            Cursor c = FavoriteDatabase.getInstance(context).getReadableDatabase().query("favorite_table", null, null, null, null, null, null, null);

            // The list is cleared before reading, so repeated runs don't duplicate entries. If the
            // query throws before this line, the previous contents stay. A missing column throws
            // inside the loop and leaves a partial list.
            favorites.clear();
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String path = c.getString(c.getColumnIndexOrThrow("favorite_path"));
                    long time = c.getLong(c.getColumnIndexOrThrow("favorite_time"));
                    long duration = c.getLong(c.getColumnIndexOrThrow("favorite_duration"));
                    Image img = new Image();
                    img.path = path;
                    img.dateAdded = time;
                    img.duration = duration;
                    favorites.add(img);
                }
            }
            c.close();
            loaded = true;
        } catch (Exception e2) {

        }
    }

    /**
     * Opens the gallery; folderPath is handed on as its folder_path extra and may be null.
     */
    public static void open(Activity activity, String folderPath) {
        ImageProductionActivity.launch(activity, folderPath);
    }
}
