/*
 * A ShaderFilter subclass whose only code passes its base class one GLSL file path.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Brighter picture.
 */
public final class BrightnessFilter extends ShaderFilter {

    /**
     * Nothing else is overridden, so the base class sets every uniform.
     */
    public BrightnessFilter(Context context) {
        super(context, "filter/fsh/classic/brightness.glsl");
    }
}
