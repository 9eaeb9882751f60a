/*
 * Passes "Sunset" to PresetFilter, which loads sunset.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class SunsetFilter extends PresetFilter {

    public SunsetFilter(Context context) {
        super(context,"Sunset");
    }
}
