/*
 * A ShaderFilter subclass that adds only the choice of GLSL file.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Sierra: faded, soft contrast, warm.
 */
public final class SierraFilter extends ShaderFilter {

    /**
     * The path is handed on as written; keep it in step with the file.
     */
    public SierraFilter(Context context) {
        super(context, "filter/fsh/instaextra/sierra.glsl");
    }
}
