package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * One-pass 3x3 box blur; when not enabled the picture passes through sharp.
 */
public final class FastBlurFilter extends ShaderFilter {

    public boolean enabled = true;

    public FastBlurFilter(Context context) {
        super(context, "filter/fsh/effect/fast_blur.glsl");
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        setUniform(program.id, "blurStep", enabled ? 2.0f : 0.0f);
    }
}
