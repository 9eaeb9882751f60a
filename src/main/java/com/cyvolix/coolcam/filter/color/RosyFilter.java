/*
 * Passes "Rosy" to PresetFilter, which loads rosy.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class RosyFilter extends PresetFilter {

    public RosyFilter(Context context) {
        super(context,"Rosy");
    }
}
