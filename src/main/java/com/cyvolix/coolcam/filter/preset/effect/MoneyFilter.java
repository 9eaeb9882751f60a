package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Banknote engraving: green wavy lines by brightness.
 */
public final class MoneyFilter extends ShaderFilter {

    public MoneyFilter(Context context) {
        super(context, "filter/fsh/effect/money.glsl");
    }
}
