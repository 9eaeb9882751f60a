/*
 * A ShaderFilter that differs from its siblings only in the GLSL file.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * 1977: faded pink-red.
 */
public final class N1977Filter extends ShaderFilter {

    /**
     * The path goes to ShaderFilter as written.
     */
    public N1977Filter(Context context) {
        super(context, "filter/fsh/insta/n1977.glsl");
    }
}
