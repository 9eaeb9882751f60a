/*
 * A ShaderFilter that adds nothing but the path of its GLSL file.
 */
package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * A moving wave distortion.
 */
public final class BasicDeformFilter extends ShaderFilter {

    /**
     * No override of setUniforms, so the shader gets only inherited uniforms.
     */
    public BasicDeformFilter(Context context) {
        super(context, "filter/fsh/effect/basic_deform.glsl");
    }
}
