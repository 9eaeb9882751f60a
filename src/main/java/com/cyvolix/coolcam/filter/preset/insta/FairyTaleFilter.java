/*
 * A ShaderFilter that adds no behaviour beyond naming its GLSL file.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Fairy tale: a soft pink glow.
 */
public final class FairyTaleFilter extends ShaderFilter {

    /**
     * With no setUniforms override, only inherited uniforms reach this shader.
     */
    public FairyTaleFilter(Context context) {
        super(context, "filter/fsh/insta/fairy_tale.glsl");
    }
}
