/*
 * Only a constructor; the GLSL file at this path defines the look.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Freud: monochrome in rose.
 */
public final class FreudFilter extends ShaderFilter {

    /**
     * The context and path go straight through to ShaderFilter.
     */
    public FreudFilter(Context context) {
        super(context, "filter/fsh/insta/freud.glsl");
    }
}
