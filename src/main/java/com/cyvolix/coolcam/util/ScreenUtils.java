package com.cyvolix.coolcam.util;

import android.content.Context;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cyvolix.coolcam.CameraApp;

public final class ScreenUtils {
    // The display is longer than 16:9 (18:9 and up), so the preview can fill it.
    public static final boolean fullScreen = isLong(realMetrics(CameraApp.getContext()));

    private ScreenUtils() {
    }

    /**
     * The app's width in pixels.
     */
    public static int getScreenWidth() {
        return CameraApp.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The app's height in pixels, without a navigation bar.
     */
    public static int getScreenHeight() {
        return CameraApp.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Whether a navigation bar takes part of the display: the app gets less than the whole of it.
     */
    public static boolean hasNavigationBar(Context context) {
        DisplayMetrics real = realMetrics(context);
        DisplayMetrics app = context.getResources().getDisplayMetrics();
        return real.heightPixels > app.heightPixels || real.widthPixels > app.widthPixels;
    }

    /**
     * Whether the screen can't be used now: it is off or the lock screen covers it.
     */
    public static boolean isBlocked(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return !powerManager.isInteractive() || AppUtils.isScreenLocked(context);
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    private static boolean isLong(DisplayMetrics metrics) {
        return Math.max(metrics.widthPixels, metrics.heightPixels) > 1.8f * Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
