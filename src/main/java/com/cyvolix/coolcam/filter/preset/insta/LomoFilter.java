/*
 * Overrides nothing; this GLSL file, not the classic MxLomoFilter's, defines it.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Lomo: saturated, contrasty, strong vignette.
 */
public final class LomoFilter extends ShaderFilter {

    /**
     * The path points under insta; the classic lomo shader is a separate file.
     */
    public LomoFilter(Context context) {
        super(context, "filter/fsh/insta/lomo.glsl");
    }
}
