/*
 * Passes "Sweety" to PresetFilter, which loads sweety.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class SweetyFilter extends PresetFilter {

    public SweetyFilter(Context context) {
        super(context,"Sweety");
    }
}
