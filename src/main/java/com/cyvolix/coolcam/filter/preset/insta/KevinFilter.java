/*
 * Only a constructor: ShaderFilter with the GLSL file below.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Kevin: warm yellow with contrast.
 */
public final class KevinFilter extends ShaderFilter {

    /**
     * The context and fixed path pass to the base class unchanged.
     */
    public KevinFilter(Context context) {
        super(context, "filter/fsh/insta/kevin.glsl");
    }
}
