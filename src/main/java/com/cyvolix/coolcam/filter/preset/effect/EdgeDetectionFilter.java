package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Sobel edge detection: bright edges on black.
 */
public final class EdgeDetectionFilter extends ShaderFilter {

    public EdgeDetectionFilter(Context context) {
        super(context, "filter/fsh/effect/edge_detection.glsl");
    }
}
