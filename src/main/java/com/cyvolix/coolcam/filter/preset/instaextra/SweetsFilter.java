/*
 * A ShaderFilter adding nothing of its own beyond a GLSL path.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Sweets: bright pastel pink.
 */
public final class SweetsFilter extends ShaderFilter {

    /**
     * The path goes to the base class as written, unchecked here.
     */
    public SweetsFilter(Context context) {
        super(context, "filter/fsh/instaextra/sweets.glsl");
    }
}
