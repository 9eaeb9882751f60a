/*
 * A ShaderFilter subclass with no fields; its GLSL file sets its look.
 */
package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * More contrast.
 */
public final class ContrastFilter extends ShaderFilter {

    /**
     * The context and path go straight to the base class.
     */
    public ContrastFilter(Context context) {
        super(context, "filter/fsh/effect/contrast.glsl");
    }
}
