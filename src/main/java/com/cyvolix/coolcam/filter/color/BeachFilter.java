/*
 * Passes "Beach" to PresetFilter, which loads beach.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class BeachFilter extends PresetFilter {

    public BeachFilter(Context context) {
        super(context,"Beach");
    }
}
