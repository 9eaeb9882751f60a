/*
 * Adds nothing to ShaderFilter except which GLSL file it runs.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Sunrise: warm orange light from below.
 */
public final class SunriseFilter extends ShaderFilter {

    /**
     * Renaming the shader file means changing this path string too.
     */
    public SunriseFilter(Context context) {
        super(context, "filter/fsh/instaextra/sunrise.glsl");
    }
}
