package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * X-Pro II: cross-processed colour curves with a vignette.
 */
public final class XproIIFilter extends ShaderFilter {

    public XproIIFilter(Context context) {
        super(context, "filter/fsh/instaextra/xpro2.glsl");
    }
}
