package com.cyvolix.coolcam.glessential.geometry;

import android.opengl.GLES20;

import com.cyvolix.coolcam.util.BufferUtil;
import com.cyvolix.coolcam.util.TextureRotationUtils;

import java.nio.FloatBuffer;

/**
 * Full-screen quad for GL_TRIANGLE_STRIP, corners top-left, bottom-left, top-right,
 * bottom-right. Texture (0,0) lands on vertex (-1,-1), so a draw keeps the image the way up it is.
 */
public final class Quad {

    /**
     * x, y, z per corner.
     */
    public final float[] vertices = {
            -1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
            1.0f, -1.0f, 0.0f
    };

    /**
     * Positions read by bindPositions; may be replaced by a scaled copy of vertices.
     */
    public FloatBuffer buffer = BufferUtil.toFloatBuffer(vertices);

    private final FloatBuffer textureBuffer = BufferUtil.toFloatBuffer(TextureRotationUtils.TEXTURE_COORDS);

    public void bindPositions(int attribute) {
        buffer.position(0);
        GLES20.glVertexAttribPointer(attribute, 3, GLES20.GL_FLOAT, false, 0, buffer);
        GLES20.glEnableVertexAttribArray(attribute);
    }

    public void bindTextureCoords(int attribute) {
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribute);
    }
}
