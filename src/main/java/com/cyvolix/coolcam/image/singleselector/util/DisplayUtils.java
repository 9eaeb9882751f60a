package com.cyvolix.coolcam.image.singleselector.util;

import android.content.Context;

/**
 * Display size conversions.
 */
public class DisplayUtils {

    /** Converts dp to px for the context's display density. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
