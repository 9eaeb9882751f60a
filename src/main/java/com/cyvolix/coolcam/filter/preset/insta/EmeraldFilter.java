/*
 * A ShaderFilter subclass that differs only in its GLSL file path.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Emerald: green-teal cast.
 */
public final class EmeraldFilter extends ShaderFilter {

    /**
     * The path string goes to ShaderFilter unchanged.
     */
    public EmeraldFilter(Context context) {
        super(context, "filter/fsh/insta/emerald.glsl");
    }
}
