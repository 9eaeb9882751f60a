/*
 * Passes "Nature" to PresetFilter, which loads nature.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class NatureFilter extends PresetFilter {

    public NatureFilter(Context context) {
        super(context,"Nature");
    }
}
