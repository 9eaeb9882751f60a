package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Early bird: warm faded sepia with dark corners.
 */
public final class EarlyBirdFilter extends ShaderFilter {

    public EarlyBirdFilter(Context context) {
        super(context, "filter/fsh/insta/early_bird.glsl");
    }
}
