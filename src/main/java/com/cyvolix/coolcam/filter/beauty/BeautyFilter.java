package com.cyvolix.coolcam.filter.beauty;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Skin smoothing: an edge-preserving blur mixed in by level (1 to 5) and a slight brightening.
 */
public class BeautyFilter extends ShaderFilter {

    private final float level;

    BeautyFilter(Context context, int level) {
        super(context, "filter/fsh/beauty/beauty.glsl");
        this.level = level / 5.0f;
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        setUniform(program.id, "level", level);
    }
}
