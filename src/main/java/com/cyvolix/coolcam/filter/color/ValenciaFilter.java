/*
 * Passes "Valencia" to PresetFilter, which loads valencia.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class ValenciaFilter extends PresetFilter {

    public ValenciaFilter(Context context) {
        super(context,"Valencia");
    }
}
