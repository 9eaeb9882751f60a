/*
 * Process-wide static state shared by the indicator views: the current tab index, starting at 3,
 * and flags describing how the last move happened.
 */
package com.cyvolix.coolcam.indicator;

public final class IndicatorState {
    public static boolean autoScroll;
    public static boolean pendingScroll;
    public static boolean selectedByUser;
    public static long timestamp;
    public static int currentIndex = 3;

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static void setCurrentIndex(int index) {
        currentIndex = index;
    }
}
