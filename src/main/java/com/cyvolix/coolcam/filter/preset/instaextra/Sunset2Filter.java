/*
 * A ShaderFilter subclass with no fields, only a GLSL file path.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Sunset: orange and magenta highlights.
 */
public final class Sunset2Filter extends ShaderFilter {

    /**
     * The path names sunset2; the context and path pass on unchanged.
     */
    public Sunset2Filter(Context context) {
        super(context, "filter/fsh/instaextra/sunset2.glsl");
    }
}
