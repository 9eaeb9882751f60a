/*
 * Adds no fields or overrides to ShaderFilter; the GLSL file at the path below defines it.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Moonlight: dim, blue monochrome.
 */
public final class MoonLightFilter extends ShaderFilter {

    /**
     * The path is a plain string, so a typo only shows once the base class uses it.
     */
    public MoonLightFilter(Context context) {
        super(context, "filter/fsh/classic/moon_light.glsl");
    }
}
