package com.cyvolix.coolcam.util;

import android.content.Context;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Display text for camera values, and the click throttle.
 */
public final class TimeFormatter {
    /** Taps closer than this to the previous accepted tap are dropped. */
    private static final long CLICK_WINDOW_MS = 500;
    private static long lastClickTime;

    /** A camera value as a label: "cloudy-daylight" gives "Cloudy daylight", "auto" gives "Auto". */
    public static String format(String value) {
        String text = value.replace('_', ' ').replace('-', ' ');
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** A ratio such as a zoom level with one decimal, e.g. 1.5. */
    public static String format(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /** True for a tap within the window after the previous accepted one; an accepted tap opens a new window. */
    public static boolean isTooFrequent(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_WINDOW_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
