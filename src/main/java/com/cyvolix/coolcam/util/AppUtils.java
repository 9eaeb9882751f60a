package com.cyvolix.coolcam.util;

import android.app.KeyguardManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * A new photo's file name from the time, to the millisecond so quick shots don't collide.
     */
    public static String createPhotoName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * The file name's extension without the dot, or "" when it has none.
     */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
    }

    /**
     * Whether the lock screen is showing, so the camera must not open behind it.
     */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Told the saved video's path when a recording ends, or null when it failed.
     */
    public interface RecordingCallback {
        void onRecordFinished(String path);
    }
}
