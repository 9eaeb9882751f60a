/*
 * Runs the gray_scale.glsl fragment shader asset through ShaderFilter; the per-pixel math lives in
 * that asset.
 */
package com.cyvolix.coolcam.filter.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

public final class GrayScaleFilter extends ShaderFilter {

    public GrayScaleFilter(Context context) {
        super(context, "filter/fsh/imgproc/gray_scale.glsl");
    }
}
