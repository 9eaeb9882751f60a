/*
 * Passes "FUOrigin" to PresetFilter, which lowercases it and loads fuorigin.glsl plus textures.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class FUOriginFilter extends PresetFilter {

    public FUOriginFilter(Context context) {
        super(context,"FUOrigin");
    }
}
