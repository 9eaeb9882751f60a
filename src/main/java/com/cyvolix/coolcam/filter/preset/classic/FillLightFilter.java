/*
 * Overrides nothing in ShaderFilter; the named GLSL file is all that sets this filter apart.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Fill light: lifts the shadows.
 */
public final class FillLightFilter extends ShaderFilter {

    /**
     * Moving or renaming the shader file needs this path changed to match.
     */
    public FillLightFilter(Context context) {
        super(context, "filter/fsh/classic/fill_light.glsl");
    }
}
