/*
 * A ShaderFilter subclass whose only code picks a GLSL file under instaextra.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Nostalgia: faded yellow.
 */
public final class NostalgiaFilter extends ShaderFilter {

    /**
     * Renaming the shader file means changing this path to match.
     */
    public NostalgiaFilter(Context context) {
        super(context, "filter/fsh/instaextra/nostalgia.glsl");
    }
}
