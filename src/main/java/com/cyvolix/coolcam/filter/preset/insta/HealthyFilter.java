/*
 * A ShaderFilter subclass with no fields; its GLSL file does the work.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Healthy: rosy, warm skin tones.
 */
public final class HealthyFilter extends ShaderFilter {

    /**
     * No uniforms are added here, so the shader's settings are fixed within it.
     */
    public HealthyFilter(Context context) {
        super(context, "filter/fsh/insta/healthy.glsl");
    }
}
