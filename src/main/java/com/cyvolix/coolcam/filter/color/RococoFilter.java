/*
 * Passes "Rococo" to PresetFilter, which loads rococo.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class RococoFilter extends PresetFilter {

    public RococoFilter(Context context) {
        super(context,"Rococo");
    }
}
