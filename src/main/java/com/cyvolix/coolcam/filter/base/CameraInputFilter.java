package com.cyvolix.coolcam.filter.base;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * First stage of the preview: turns the camera's external OES texture into a 2D texture. init()
 * creates oesTexture, which the camera's SurfaceTexture is then built on.
 */
public class CameraInputFilter extends CameraRenderFilter {

    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, textureCoordinate);\n"
            + "}\n";

    public final Texture oesTexture = new Texture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

    public CameraInputFilter(Context context) {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void initialize() {
        super.initialize();
        oesTexture.create();
    }

    @Override
    protected void bindInput(int texId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);
        GLES20.glUniform1i(program.textureLocation, 0);
    }

    @Override
    public void release() {
        super.release();
        oesTexture.release();
    }
}
