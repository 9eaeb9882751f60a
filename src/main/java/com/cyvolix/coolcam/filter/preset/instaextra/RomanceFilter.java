/*
 * A ShaderFilter with nothing of its own but a GLSL file path.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Romance: soft pink.
 */
public final class RomanceFilter extends ShaderFilter {

    /**
     * The context and path pass straight to the base class unchanged.
     */
    public RomanceFilter(Context context) {
        super(context, "filter/fsh/instaextra/romance.glsl");
    }
}
