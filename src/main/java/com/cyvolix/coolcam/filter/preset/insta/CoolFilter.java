/*
 * A ShaderFilter with no settings of its own, just a GLSL path.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Cool: a blue cast.
 */
public final class CoolFilter extends ShaderFilter {

    /**
     * The context and path pass through to the base class.
     */
    public CoolFilter(Context context) {
        super(context, "filter/fsh/insta/cool.glsl");
    }
}
