/*
 * Nothing beyond the constructor: ShaderFilter with the GLSL file below.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Antique: faded, yellowed.
 */
public final class AntiqueFilter extends ShaderFilter {

    /**
     * Renaming the shader file means changing this string too.
     */
    public AntiqueFilter(Context context) {
        super(context, "filter/fsh/insta/antique.glsl");
    }
}
