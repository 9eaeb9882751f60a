package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Tile mosaic: square tiles with dark grout.
 */
public final class TileMosaicFilter extends ShaderFilter {

    public TileMosaicFilter(Context context) {
        super(context, "filter/fsh/effect/tile_mosaic.glsl");
    }
}
