/*
 * Nothing but a constructor: ShaderFilter with the GLSL file below.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Warm: an orange cast.
 */
public final class WarmFilter extends ShaderFilter {

    /**
     * The context and fixed path pass straight through to the base class.
     */
    public WarmFilter(Context context) {
        super(context, "filter/fsh/instaextra/warm.glsl");
    }
}
