/*
 * Draws a four-vertex strip through zoom_blur.glsl, feeding it the frame size, the seconds since
 * construction, a blur center and the sharp-area radius. setCenter and the public radius field
 * change what the next onDraw sends.
 */
package com.cyvolix.coolcam.filter.shadertoy;

import android.content.Context;
import android.opengl.GLES20;

import com.cyvolix.coolcam.filter.base.GlFilter;
import com.cyvolix.coolcam.util.GlUtil;

import java.nio.FloatBuffer;

/**
 * 径向模糊滤镜,radial blur filter
 */
public final class ZoomBlurFilter extends GlFilter {
    // 模糊中心位置,blur center position
    private float center[] = {0.5F, 0.5F};
    //清晰区域半径,radius of sharp area
    public float radius = 0.4F;

    /**
     * Construction time in milliseconds, the zero point for iGlobalTime.
     */
    private final long startTime;

    public ZoomBlurFilter(Context context) {
        super(context, "filter/fsh/shadertoy/zoom_blur.glsl");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDraw(int texId) {
        useProgram();
        GLES20.glUniform3fv(GLES20.glGetUniformLocation(program.id, "iResolution"), 1, FloatBuffer.wrap(new float[]{width, height, 1.0F}));

        // For example, 2500 ms after construction this gives 2.5.
        float timeBySeconds = (System.currentTimeMillis() - startTime) / 1000.0F;
        setUniform(program.id, "iGlobalTime", timeBySeconds);
        setUniform(program.id, "center", center);
        setUniform(program.id, "radius", radius);
        // The cast avoids integer division: a 1080x1920 frame gives about 1.78 here, where integer
        // division would give 1.
        setUniform(program.id, "ratio", (float) height / width);
        GlUtil.bindTexture(texId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Updates the array in place, so the next draw uses the new center; values are not clamped.
     */
    public void setCenter(float x, float y) {
        this.center[0] = x;
        this.center[1] = y;
    }


}
