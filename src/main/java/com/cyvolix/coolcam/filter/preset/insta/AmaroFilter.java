/*
 * A ShaderFilter that adds only its GLSL file path under insta.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Amaro: brighter, warm midtones.
 */
public final class AmaroFilter extends ShaderFilter {

    /**
     * Passes the context and fixed path to ShaderFilter unchanged.
     */
    public AmaroFilter(Context context) {
        super(context, "filter/fsh/insta/amaro.glsl");
    }
}
