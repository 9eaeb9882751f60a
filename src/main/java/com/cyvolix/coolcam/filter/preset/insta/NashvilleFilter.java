/*
 * Nothing beyond a constructor: ShaderFilter run with the GLSL file named below.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Nashville: peach highlights, lifted blue shadows.
 */
public final class NashvilleFilter extends ShaderFilter {

    /**
     * No extra uniforms, so all tuning lives in the shader file itself.
     */
    public NashvilleFilter(Context context) {
        super(context, "filter/fsh/insta/nashville.glsl");
    }
}
