package com.cyvolix.coolcam.util;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops repeated taps: a tap that comes less than WINDOW ms after the previous one on the same
 * target is a repeat. Every tap, repeat or not, starts the window again.
 */
public final class ViewGuard {
    public static final long WINDOW = 500;
    private static final Map<Object, Long> lastTaps = new HashMap<>();

    /**
     * True when the view with this id was tapped less than WINDOW ms ago.
     */
    public static boolean isFastClick(int viewId) {
        return isRepeat(viewId);
    }

    /**
     * True when a screen-wide control of this context was tapped less than WINDOW ms ago.
     */
    public static boolean isFastClick(Context context) {
        return isRepeat(context);
    }

    /**
     * True while the guard holds taps on this context's guarded views back: the last of them came
     * less than WINDOW ms ago. Kept apart from isFastClick(Context), so a tap on one does not hold
     * the other back.
     */
    public static boolean isGuarded(Context context) {
        return isRepeat(ViewGuard.class.getName() + context.hashCode());
    }

    private static synchronized boolean isRepeat(Object key) {
        long now = SystemClock.uptimeMillis();
        Long last = lastTaps.put(key, now);
        return last != null && now - last < WINDOW;
    }
}
