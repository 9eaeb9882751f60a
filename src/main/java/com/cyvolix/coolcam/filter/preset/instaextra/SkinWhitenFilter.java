/*
 * A ShaderFilter whose only code names its GLSL file; the curve lives there.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Skin whiten: a logarithmic brightening curve.
 */
public final class SkinWhitenFilter extends ShaderFilter {

    /**
     * No extra uniforms are sent, so the curve's strength is fixed in the shader.
     */
    public SkinWhitenFilter(Context context) {
        super(context, "filter/fsh/instaextra/skin_whiten.glsl");
    }
}
