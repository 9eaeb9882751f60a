/*
 * Passes "Crisp" to PresetFilter, which loads crisp.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class CrispFilter extends PresetFilter {

    public CrispFilter(Context context) {
        super(context,"Crisp");
    }
}
