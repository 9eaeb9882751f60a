/*
 * Passes "Fresh" to PresetFilter, which loads fresh.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class FreshFilter extends PresetFilter {

    public FreshFilter(Context context) {
        super(context,"Fresh");
    }
}
