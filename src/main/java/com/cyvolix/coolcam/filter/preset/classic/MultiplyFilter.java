package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * The picture multiplied with itself: deeper, richer tones.
 */
public final class MultiplyFilter extends ShaderFilter {

    public MultiplyFilter(Context context) {
        super(context, "filter/fsh/classic/multiply.glsl");
    }
}
