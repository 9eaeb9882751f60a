/*
 * Only a constructor: the GLSL file at this path is the whole difference.
 */
package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Blue shadows, orange highlights.
 */
public final class BlueOrangeFilter extends ShaderFilter {

    /**
     * The path is passed on as written; keep it matched to the file.
     */
    public BlueOrangeFilter(Context context) {
        super(context, "filter/fsh/effect/blue_orange.glsl");
    }
}
