/*
 * A ShaderFilter with no settings of its own, only a GLSL file path.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Lomo: contrast and a strong vignette.
 */
public final class MxLomoFilter extends ShaderFilter {

    /**
     * This path sits under classic, apart from the insta LomoFilter's shader.
     */
    public MxLomoFilter(Context context) {
        super(context, "filter/fsh/classic/mx_lomo.glsl");
    }
}
