/*
 * Builds the gallery's album list on a new thread and hands it to the callback from that same
 * thread. loadFolders gathers photos and videos into one list and sorts it newest first. It then
 * reads the saved favorites through FavoritesManager and groups the items by bucket name, in order
 * of first appearance. Because the list is already sorted, each bucket also holds its items newest
 * first.
 */
package com.cyvolix.coolcam.image.singleselector.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.image.singleselector.entry.Image;
import com.cyvolix.coolcam.image.singleselector.entry.ImageFolder;
import com.cyvolix.coolcam.image.singleselector.util.FavoritesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Reads the albums from the media store off the UI thread. The list always holds the favorites
 * album at index 0 and the album of all photos and videos at index 1, which the gallery shows
 * first; then one album a bucket, the one with the newest item first.
 */
public class ImageLoader {

    public interface LoadCallback {
        /** Called on the loading thread. */
        void onLoaded(ArrayList<ImageFolder> folders);
    }

    /**
     * Returns at once; the list arrives later through the callback.
     */
    public static void load(final Context context, final LoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(loadFolders(context));
            }
        }).start();
    }

    static ArrayList<ImageFolder> loadFolders(Context context) {
        ArrayList<Image> all = new ArrayList<>();
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all);
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, all);
        // new Image() serves only as the comparator, which orders by dateAdded descending: items
        // added at 200 and 100 seconds come out as 200, then 100.
        Collections.sort(all, new Image());

        FavoritesManager.load(context);
        ImageFolder favorite = new ImageFolder(context.getString(R.string.my_favorite));
        for (Image image : new ArrayList<>(FavoritesManager.favorites)) {
            // Each favorite is copied into a new Image with a null folder name, so the album does
            // not hold the instances kept by FavoritesManager.
            favorite.images.add(new Image(image.path, image.dateAdded, null, image.duration));
        }
        ImageFolder allFolder = new ImageFolder(context.getString(R.string.all_media));
        allFolder.images.addAll(all);

        LinkedHashMap<String, ImageFolder> buckets = new LinkedHashMap<>();
        for (Image image : all) {
            // A null folderName is a valid LinkedHashMap key, so items with no bucket name gather
            // in one album whose name is null.
            ImageFolder folder = buckets.get(image.folderName);
            if (folder == null) {
                folder = new ImageFolder(image.folderName);
                buckets.put(image.folderName, folder);
            }
            folder.images.add(image);
        }
        ArrayList<ImageFolder> folders = new ArrayList<>();
        folders.add(favorite);
        folders.add(allFolder);
        folders.addAll(buckets.values());
        return folders;
    }

    private static void query(Context context, Uri uri, boolean video, ArrayList<Image> out) {
        // The projection's column order fixes the cursor indexes 0 to 3 read below; photos have no
        // duration column, so they get 0.
        String[] projection = video
                ? new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // A null cursor skips the loop and leaves out unchanged.
            while (cursor != null && cursor.moveToNext()) {
                out.add(new Image(cursor.getString(0), cursor.getLong(1), cursor.getString(2), video ? cursor.getLong(3) : 0));
            }
        } catch (Exception e) {
            // no access to the media store: the albums stay empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
