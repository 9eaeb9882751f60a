/*
 * Passes "Urban" to PresetFilter, which loads urban.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class UrbanFilter extends PresetFilter {

    public UrbanFilter(Context context) {
        super(context,"Urban");
    }
}
