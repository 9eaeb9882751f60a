/*
 * Only a constructor: ShaderFilter run with the GLSL file below.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Sutro: dark purple-brown with dark corners.
 */
public final class SutroFilter extends ShaderFilter {

    /**
     * With no setUniforms override, the vignette's strength is fixed in the shader.
     */
    public SutroFilter(Context context) {
        super(context, "filter/fsh/instaextra/sutro.glsl");
    }
}
