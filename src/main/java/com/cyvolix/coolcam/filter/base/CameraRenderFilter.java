/*
 * Pairs any fragment shader with a vertex shader that multiplies each texture coordinate by
 * uTexMatrix. Each draw uploads transformMatrix in place of the parent's iResolution and
 * iGlobalTime uniforms.
 */
package com.cyvolix.coolcam.filter.base;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cyvolix.coolcam.glessential.shader.ShaderProgram;

/**
 * Draws a texture with its texture coordinates mapped by transformMatrix, the matrix a
 * SurfaceTexture hands out with each camera frame.
 */
public class CameraRenderFilter extends ShaderFilter {

    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    textureCoordinate = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    /**
     * Starts as identity, so coordinates pass through unchanged until a caller writes a
     * SurfaceTexture matrix into it. It is read at every draw.
     */
    public final float[] transformMatrix = new float[16];

    public CameraRenderFilter(Context context) {
        this(ShaderProgram.FRAGMENT_SHADER);
    }

    /**
     * Package-private so that CameraInputFilter can supply its external OES sampling shader.
     */
    CameraRenderFilter(String fragmentShader) {
        super(new ShaderProgram(VERTEX_SHADER, fragmentShader));
        Matrix.setIdentityM(transformMatrix, 0);
    }

    @Override
    protected void setUniforms() {
        // GLES 2.0 requires transpose to be false. The array is column-major, as
        // android.opengl.Matrix lays it out.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program.id, "uTexMatrix"), 1, false, transformMatrix, 0);
    }
}
