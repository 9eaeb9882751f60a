package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Mosaic of triangles, each of one colour.
 */
public final class TrianglesMosaicFilter extends ShaderFilter {

    public TrianglesMosaicFilter(Context context) {
        super(context, "filter/fsh/effect/triangles_mosaic.glsl");
    }
}
