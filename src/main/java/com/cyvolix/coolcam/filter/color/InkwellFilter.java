/*
 * Passes "Inkwell" to PresetFilter, which loads inkwell.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class InkwellFilter extends PresetFilter {

    public InkwellFilter(Context context) {
        super(context,"Inkwell");
    }
}
