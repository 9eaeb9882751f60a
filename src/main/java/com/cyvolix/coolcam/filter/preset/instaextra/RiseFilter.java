package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Rise: a warm glow with lifted shadows.
 */
public final class RiseFilter extends ShaderFilter {

    public RiseFilter(Context context) {
        super(context, "filter/fsh/instaextra/rise.glsl");
    }
}
