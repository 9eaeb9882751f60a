/*
 * Passes "Grass" to PresetFilter, which loads grass.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class GrassFilter extends PresetFilter {

    public GrassFilter(Context context) {
        super(context,"Grass");
    }
}
