/*
 * Extends ShaderFilter with one extra uniform, strength, sent after the base class's own.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Darkens the corners; strength runs from 0 (none) to 1 (black corners).
 */
public final class VignetteFilter extends ShaderFilter {

    /**
     * Read each time setUniforms runs, so a change applies from its next call.
     */
    public float strength = 0.6f;

    public VignetteFilter(Context context) {
        super(context, "filter/fsh/classic/vignette.glsl");
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        setUniform(program.id, "strength", strength);
    }
}
