/*
 * Nothing but a constructor: ShaderFilter run with the GLSL file below.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Evergreen: green shadows, warm highlights.
 */
public final class EvergreenFilter extends ShaderFilter {

    /**
     * Renaming the shader file means updating this path to match it.
     */
    public EvergreenFilter(Context context) {
        super(context, "filter/fsh/insta/evergreen.glsl");
    }
}
