/*
 * Passes "Vivid" to PresetFilter, which loads vivid.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class VividFilter extends PresetFilter {

    public VividFilter(Context context) {
        super(context,"Vivid");
    }
}
