/*
 * Overrides nothing; the GLSL file at the path below is the filter.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Crayon: flat colours with dark outlines.
 */
public final class CrayonFilter extends ShaderFilter {

    /**
     * No extra uniforms are sent, so outline strength is fixed in the shader.
     */
    public CrayonFilter(Context context) {
        super(context, "filter/fsh/insta/crayon.glsl");
    }
}
