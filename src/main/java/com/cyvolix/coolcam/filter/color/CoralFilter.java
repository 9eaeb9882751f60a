/*
 * Passes "Coral" to PresetFilter, which loads coral.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class CoralFilter extends PresetFilter {

    public CoralFilter(Context context) {
        super(context,"Coral");
    }
}
