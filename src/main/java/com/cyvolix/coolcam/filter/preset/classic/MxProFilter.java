/*
 * Adds only the choice of GLSL file to ShaderFilter; every other behaviour is inherited.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Pro: more contrast and saturation.
 */
public final class MxProFilter extends ShaderFilter {

    /**
     * The path goes to the base class unchanged; keep it in step with the file.
     */
    public MxProFilter(Context context) {
        super(context, "filter/fsh/classic/mx_pro.glsl");
    }
}
