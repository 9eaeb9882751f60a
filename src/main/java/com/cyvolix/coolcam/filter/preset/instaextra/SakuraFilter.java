/*
 * Only a constructor: ShaderFilter with the GLSL file at this path.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Sakura: bright cherry-blossom pink.
 */
public final class SakuraFilter extends ShaderFilter {

    /**
     * Without a setUniforms override, only inherited uniforms reach the shader.
     */
    public SakuraFilter(Context context) {
        super(context, "filter/fsh/instaextra/sakura.glsl");
    }
}
