/*
 * Passes "Brannan" to PresetFilter, which loads brannan.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class BrannanFilter extends PresetFilter {

    public BrannanFilter(Context context) {
        super(context,"Brannan");
    }
}
