package com.cyvolix.coolcam.util;

import java.util.Locale;

public final class TimeUtils {

    /**
     * Elapsed or remaining time as shown over the preview: 65 gives "01:05", and from one hour on
     * the hours lead, so 3725 gives "1:02:05".
     */
    public static String formatSeconds(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
