/*
 * Sends the public temperature and tint fields, both 0 by default, to white_balance.glsl, then
 * binds the input texture to unit 0 and draws a four-vertex strip over the full viewport.
 */
package com.cyvolix.coolcam.filter.whitebalance;

import android.content.Context;
import android.opengl.GLES20;

import com.cyvolix.coolcam.filter.base.ShaderFilter;
import com.cyvolix.coolcam.util.GlUtil;

/**
 * 白平衡滤镜,white balance filter
 */
public final class WhiteBalanceFilter extends ShaderFilter {

    //色温,temperature
    public float temperature = 0F;
    //色彩, tint
    public float tint = 0F;

    public WhiteBalanceFilter(Context context) {
        super(context, "filter/fsh/wb/white_balance.glsl");
    }


    @Override
    public void onDraw(int texId) {
        useProgram();
        // Both fields are read at draw time, so a change takes effect on the next frame.
        setUniform(program.id, "temperature", temperature);
        setUniform(program.id, "tint", tint);

        GlUtil.bindTexture(texId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }


}
