/*
 * Passes "Clean" to PresetFilter, which loads clean.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class CleanFilter extends PresetFilter {

    public CleanFilter(Context context) {
        super(context,"Clean");
    }
}
