/*
 * Only picks a GLSL file for ShaderFilter; everything else is inherited.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Calm: soft, cool and muted.
 */
public final class CalmFilter extends ShaderFilter {

    /**
     * Keep this path in step with the shader file's location.
     */
    public CalmFilter(Context context) {
        super(context, "filter/fsh/insta/calm.glsl");
    }
}
