/*
 * Overrides nothing; ShaderFilter with this GLSL file is the whole filter.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Toy camera: saturated with dark corners.
 */
public final class ToyFilter extends ShaderFilter {

    /**
     * No extra uniforms are set, so the shader gets only the base class's.
     */
    public ToyFilter(Context context) {
        super(context, "filter/fsh/classic/toy.glsl");
    }
}
