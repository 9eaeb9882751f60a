package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * A glass ball in the middle that magnifies.
 */
public final class RefractionFilter extends ShaderFilter {

    public RefractionFilter(Context context) {
        super(context, "filter/fsh/effect/refraction.glsl");
    }
}
