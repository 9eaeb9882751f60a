/*
 * Only a constructor: the filter is ShaderFilter run with the GLSL file below.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Reminiscence: sepia.
 */
public final class ReminiscenceFilter extends ShaderFilter {

    /**
     * Renaming the shader file means changing this path string to match.
     */
    public ReminiscenceFilter(Context context) {
        super(context, "filter/fsh/classic/reminiscence.glsl");
    }
}
