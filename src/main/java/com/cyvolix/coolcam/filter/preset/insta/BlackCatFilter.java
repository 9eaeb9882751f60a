/*
 * A ShaderFilter subclass whose only code names its GLSL file.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Black cat: dark, muted, contrasty.
 */
public final class BlackCatFilter extends ShaderFilter {

    /**
     * Without a setUniforms override, only inherited uniforms reach the shader.
     */
    public BlackCatFilter(Context context) {
        super(context, "filter/fsh/insta/black_cat.glsl");
    }
}
