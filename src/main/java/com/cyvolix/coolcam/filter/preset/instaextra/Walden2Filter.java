/*
 * A ShaderFilter subclass whose only code passes the walden2 GLSL path on.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Walden: washed-out yellow with cyan shadows.
 */
public final class Walden2Filter extends ShaderFilter {

    /**
     * Renaming the shader file means this string must be changed to match.
     */
    public Walden2Filter(Context context) {
        super(context, "filter/fsh/instaextra/walden2.glsl");
    }
}
