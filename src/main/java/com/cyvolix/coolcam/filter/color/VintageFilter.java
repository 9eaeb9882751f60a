/*
 * Passes "Vintage" to PresetFilter, which loads vintage.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class VintageFilter extends PresetFilter {

    public VintageFilter(Context context) {
        super(context,"Vintage");
    }
}
