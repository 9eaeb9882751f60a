/*
 * Overrides nothing in ShaderFilter; block size and look come from the GLSL file.
 */
package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Pixelize: square blocks of one colour.
 */
public final class PixelizeFilter extends ShaderFilter {

    /**
     * No uniforms are added, so nothing from Java sets the block size.
     */
    public PixelizeFilter(Context context) {
        super(context, "filter/fsh/effect/pixelize.glsl");
    }
}
