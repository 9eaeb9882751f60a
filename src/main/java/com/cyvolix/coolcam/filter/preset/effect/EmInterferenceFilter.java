package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Electromagnetic interference: rolling colour split and scan lines.
 */
public final class EmInterferenceFilter extends ShaderFilter {

    public EmInterferenceFilter(Context context) {
        super(context, "filter/fsh/effect/em_interference.glsl");
    }
}
