/*
 * A ShaderFilter whose only code picks the GLSL file it runs.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Sunny: warm and bright.
 */
public final class SunnyFilter extends ShaderFilter {

    /**
     * The context and fixed path go to ShaderFilter untouched.
     */
    public SunnyFilter(Context context) {
        super(context, "filter/fsh/classic/sunny.glsl");
    }
}
