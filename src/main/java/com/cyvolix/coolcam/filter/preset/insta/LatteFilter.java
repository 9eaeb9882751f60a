/*
 * A ShaderFilter subclass adding nothing but its GLSL file path.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Latte: creamy, low contrast.
 */
public final class LatteFilter extends ShaderFilter {

    /**
     * No setUniforms override, so only inherited uniforms are set.
     */
    public LatteFilter(Context context) {
        super(context, "filter/fsh/insta/latte.glsl");
    }
}
