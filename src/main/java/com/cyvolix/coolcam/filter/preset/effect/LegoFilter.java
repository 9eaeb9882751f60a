package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Lego: blocks with a round stud each.
 */
public final class LegoFilter extends ShaderFilter {

    public LegoFilter(Context context) {
        super(context, "filter/fsh/effect/lego.glsl");
    }
}
