/*
 * Runs the invert_color.glsl fragment shader asset through ShaderFilter; the per-pixel math lives
 * in that asset.
 */
package com.cyvolix.coolcam.filter.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

public final class InvertColorFilter extends ShaderFilter {

    public InvertColorFilter(Context context) {
        super(context, "filter/fsh/imgproc/invert_color.glsl");
    }
}
