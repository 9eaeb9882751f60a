package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Crosshatch: pen strokes that thicken in the shadows.
 */
public final class CrosshatchFilter extends ShaderFilter {

    public CrosshatchFilter(Context context) {
        super(context, "filter/fsh/effect/crosshatch.glsl");
    }
}
