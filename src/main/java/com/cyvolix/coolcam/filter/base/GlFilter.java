package com.cyvolix.coolcam.filter.base;

import android.content.Context;
import android.opengl.GLES20;

import com.cyvolix.coolcam.util.GlUtil;

/**
 * A shader filter with textureCount extra input textures, bound to units 1..n as the samplers
 * sTexture1..sTextureN. Subclasses fill them in onPrepare.
 */
public class GlFilter extends ShaderFilter {

    protected int textureCount;
    protected Texture[] textures;

    public GlFilter(Context context, String fragmentShaderPath) {
        super(context, fragmentShaderPath);
    }

    @Override
    public void initialize() {
        super.initialize();
        onPrepare();
    }

    /**
     * GL thread, after the program is built. Subclasses set textureCount after the constructor's
     * super call, so the array is made here.
     */
    public void onPrepare() {
        textures = new Texture[textureCount];
        for (int i = 0; i < textureCount; i++) {
            textures[i] = new Texture(GLES20.GL_TEXTURE_2D);
        }
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        for (int i = 0; i < textures.length; i++) {
            GlUtil.bindTexture(textures[i].textureId, GLES20.GL_TEXTURE1 + i,
                    GLES20.glGetUniformLocation(program.id, "sTexture" + (i + 1)), i + 1);
        }
    }

    @Override
    public void release() {
        super.release();
        for (Texture texture : textures) {
            texture.release();
        }
    }
}
