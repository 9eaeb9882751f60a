package com.cyvolix.coolcam.filter.beauty;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Skin tone: brightens and warms toward a rosy tone by intensity (0 to 1).
 */
public final class ToneFilter extends ShaderFilter {

    public float intensity;

    public ToneFilter(Context context) {
        super(context, "filter/fsh/beauty/tone.glsl");
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        setUniform(program.id, "intensity", intensity);
    }
}
