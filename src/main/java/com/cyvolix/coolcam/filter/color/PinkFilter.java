/*
 * Passes "Pink" to PresetFilter, which loads pink.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class PinkFilter extends PresetFilter {

    public PinkFilter(Context context) {
        super(context,"Pink");
    }
}
