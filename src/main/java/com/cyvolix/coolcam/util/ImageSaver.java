package com.cyvolix.coolcam.util;

import android.graphics.Bitmap;

import com.cyvolix.coolcam.camera.SaveCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaver {

    private ImageSaver() {
    }

    /**
     * Writes the bitmap to path as JPEG on the calling thread, then tells the callback (which may
     * be null) how it went. The bitmap is left as it is.
     */
    public static void saveBitmap(Bitmap bitmap, String path, SaveCallback callback) {
        Exception error = null;
        try {
            prepareFile(path);
            FileOutputStream out = new FileOutputStream(path);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                    throw new IOException("JPEG encoding failed for " + path);
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            error = e;
        }
        if (callback != null) {
            callback.onSaved(error);
        }
    }

    /**
     * Makes the folders that the file goes in.
     */
    public static void prepareFile(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }
}
