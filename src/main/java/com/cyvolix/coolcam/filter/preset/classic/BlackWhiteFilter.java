/*
 * Adds nothing to ShaderFilter except the choice of GLSL file, so that file alone sets the look.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Black and white with strong contrast.
 */
public final class BlackWhiteFilter extends ShaderFilter {

    /**
     * The path goes to ShaderFilter as written; renaming the shader file means changing this
     * string.
     */
    public BlackWhiteFilter(Context context) {
        super(context, "filter/fsh/classic/black_white.glsl");
    }
}
