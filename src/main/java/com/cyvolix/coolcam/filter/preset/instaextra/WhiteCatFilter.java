/*
 * A ShaderFilter that adds only the choice of its GLSL file.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * White cat: bright, pale and cool.
 */
public final class WhiteCatFilter extends ShaderFilter {

    /**
     * No setUniforms override, so the shader gets only inherited uniforms.
     */
    public WhiteCatFilter(Context context) {
        super(context, "filter/fsh/instaextra/white_cat.glsl");
    }
}
