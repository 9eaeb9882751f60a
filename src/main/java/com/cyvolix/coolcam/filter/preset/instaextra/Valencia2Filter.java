package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Valencia: warm, faded, a touch of red.
 */
public final class Valencia2Filter extends ShaderFilter {

    public Valencia2Filter(Context context) {
        super(context, "filter/fsh/instaextra/valencia2.glsl");
    }
}
