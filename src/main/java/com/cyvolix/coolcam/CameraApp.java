/*
 * Keeps static handles to the application and its context, and public static flags that hold the
 * camera screen's modes. onCreate fills the handles and the memory size once, so until it has run
 * the getters return null or 0.
 */
package com.cyvolix.coolcam;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

/**
 * The application. Holds the app context and the camera screen's mode flags that the other classes
 * read.
 */
public class CameraApp extends Application {
    private static CameraApp instance;
    public static Context appContext;
    public static Context lastClickTag;
    public static boolean videoSizeChanged;
    public static boolean isVideoMode;
    public static boolean isShortVideoMode;
    public static boolean isSlowMotionMode;
    public static boolean isVideoBeautyMode;
    public static boolean squareRatioAvailable;
    public static boolean frontFlashOn;
    public static boolean captureHeld;
    public static boolean recording;
    public static boolean cameraReady;
    public static boolean fullScreen;
    public static boolean fullModeDisabled;
    public static boolean isBeautyDisabled;
    public static boolean isBurstMode;
    public static boolean isSquareMode;
    public static boolean isTimerActive;
    private static long memorySize;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // lastClickTag starts out as the application context itself.
        lastClickTag = appContext;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is in bytes, and the integer divisions drop any remainder: 4294967296 bytes
        // gives 4096.
        memorySize = info.totalMem / 1024 / 1024;
    }

    public static CameraApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the same field as getAppContext.
     */
    public static Context getContext() {
        return appContext;
    }

    /** Total memory in MB. */
    public static long getMemorySize() {
        return memorySize;
    }
}
