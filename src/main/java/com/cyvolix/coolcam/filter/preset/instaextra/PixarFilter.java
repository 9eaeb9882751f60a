/*
 * Adds no fields or overrides; the named GLSL file sets the whole look.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Pixar: bright, saturated, lightly posterised.
 */
public final class PixarFilter extends ShaderFilter {

    /**
     * No uniforms are added, so posterise levels stay fixed in the shader.
     */
    public PixarFilter(Context context) {
        super(context, "filter/fsh/instaextra/pixar.glsl");
    }
}
