package com.cyvolix.coolcam.filter.base;

import android.opengl.GLES20;

/**
 * Root of every filter: the vocabulary GLRender and FilterGroup call (init, onOutputSizeChanged,
 * onDraw, release). All of them run on the GL thread; constructors make no GL call.
 */
public abstract class BaseFilter {

    protected int width;
    protected int height;

    /**
     * Builds the GL objects; called again after the GL context is recreated.
     */
    public abstract void init();

    public abstract void onOutputSizeChanged(int width, int height);

    /**
     * Draws the texture into whichever frame buffer is bound.
     */
    public abstract void onDraw(int textureId);

    public abstract void release();

    protected final void setUniform(int program, String name, float value) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, name), value);
    }

    /**
     * Two to four values set a vec2 to vec4; any other length sets a float array.
     */
    protected final void setUniform(int program, String name, float[] value) {
        int location = GLES20.glGetUniformLocation(program, name);
        switch (value.length) {
            case 2:
                GLES20.glUniform2fv(location, 1, value, 0);
                break;
            case 3:
                GLES20.glUniform3fv(location, 1, value, 0);
                break;
            case 4:
                GLES20.glUniform4fv(location, 1, value, 0);
                break;
            default:
                GLES20.glUniform1fv(location, value.length, value, 0);
                break;
        }
    }
}
