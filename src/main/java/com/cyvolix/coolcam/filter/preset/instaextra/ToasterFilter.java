package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Toaster: orange centre glow with burnt corners.
 */
public final class ToasterFilter extends ShaderFilter {

    public ToasterFilter(Context context) {
        super(context, "filter/fsh/instaextra/toaster.glsl");
    }
}
