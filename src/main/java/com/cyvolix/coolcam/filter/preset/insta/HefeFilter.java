/*
 * Adds nothing to ShaderFilter except which GLSL file it runs.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Hefe: warm, contrasty, dark corners.
 */
public final class HefeFilter extends ShaderFilter {

    /**
     * The path is passed on as written; keep it matched to the file.
     */
    public HefeFilter(Context context) {
        super(context, "filter/fsh/insta/hefe.glsl");
    }
}
