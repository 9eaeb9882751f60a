/*
 * Overrides nothing; the GLSL file below draws all the pencil lines.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Sketch: pencil lines on white paper.
 */
public final class SketchFilter extends ShaderFilter {

    /**
     * No uniforms are added, so line weight cannot be set from Java.
     */
    public SketchFilter(Context context) {
        super(context, "filter/fsh/instaextra/sketch.glsl");
    }
}
