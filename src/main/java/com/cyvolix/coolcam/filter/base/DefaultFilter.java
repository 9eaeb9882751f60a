package com.cyvolix.coolcam.filter.base;

import android.content.Context;

import com.cyvolix.coolcam.glessential.shader.ShaderProgram;

/**
 * Pass-through: clears the target (prepareDraw) and copies the input texture into it.
 */
public class DefaultFilter extends ShaderFilter {

    public DefaultFilter(Context context) {
        super(new ShaderProgram(ShaderProgram.VERTEX_SHADER, ShaderProgram.FRAGMENT_SHADER));
    }

    @Override
    public void onDraw(int texId) {
        prepareDraw();
        super.onDraw(texId);
    }
}
