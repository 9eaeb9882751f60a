package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Lichtenstein: halftone dots in flat comic colours.
 */
public final class LichtensteinFilter extends ShaderFilter {

    public LichtensteinFilter(Context context) {
        super(context, "filter/fsh/effect/lichtenstein.glsl");
    }
}
