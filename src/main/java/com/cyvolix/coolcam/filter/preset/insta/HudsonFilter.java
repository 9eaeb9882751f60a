/*
 * A ShaderFilter whose only code names its GLSL file under insta.
 */
package com.cyvolix.coolcam.filter.preset.insta;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Hudson: cool with bright highlights.
 */
public final class HudsonFilter extends ShaderFilter {

    /**
     * Renaming the shader file means this path string must change too.
     */
    public HudsonFilter(Context context) {
        super(context, "filter/fsh/insta/hudson.glsl");
    }
}
