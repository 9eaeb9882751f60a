/*
 * A ShaderFilter subclass that does nothing beyond naming its GLSL file.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Past time: faded sepia.
 */
public final class PastTimeFilter extends ShaderFilter {

    /**
     * With no setUniforms override, only the base class's uniforms reach this shader.
     */
    public PastTimeFilter(Context context) {
        super(context, "filter/fsh/classic/past_time.glsl");
    }
}
