/*
 * Adds no fields or overrides; the named GLSL file defines this filter.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Brooklyn: faded with green-cyan shadows.
 */
public final class BrooklynFilter extends ShaderFilter {

    /**
     * The path goes to the base class as written, unchecked here.
     */
    public BrooklynFilter(Context context) {
        super(context, "filter/fsh/insta/brooklyn.glsl");
    }
}
