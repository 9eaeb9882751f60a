/*
 * Draws the input texture as one four-vertex strip into the target frame buffer at the stored
 * output size, using the caller's position and texture coordinate buffers. Face data is ignored.
 */
package com.cyvolix.coolcam.engine.gl.filter.face;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.cyvolix.coolcam.engine.gl.filter.base.FaceRenderer;
import com.cyvolix.coolcam.glessential.shader.ShaderProgram;
import com.cyvolix.coolcam.util.GlUtil;

import java.nio.FloatBuffer;

/**
 * No face effect: draws the frame as it is, with the rotation and crop of the coordinates given.
 * Builds its program on the first draw when nobody called init().
 */
public final class DefaultFaceRenderer extends FaceRenderer {

    public DefaultFaceRenderer() {
        super(ShaderProgram.VERTEX_SHADER, ShaderProgram.FRAGMENT_SHADER);
    }

    /**
     * Empty, so the face data passed in never changes what is drawn.
     */
    @Override
    public void setFaces(int count, PointF[][] faces, int width, int height) {
    }

    @Override
    public void draw(int inputTexture, int targetFrameBuffer, FloatBuffer vertices, FloatBuffer textureCoords) {
        // An id of 0 means the program was never built or was deleted by destroy(), so it is built
        // here on the GL thread.
        if (program.id == 0) {
            init();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFrameBuffer);
        program.use();
        GLES20.glViewport(0, 0, width, height);
        // glVertexAttribPointer reads a client buffer from its current position, so both buffers
        // are rewound first. Each vertex is two floats, tightly packed (stride 0).
        vertices.position(0);
        GLES20.glVertexAttribPointer(program.positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(program.positionHandle);
        textureCoords.position(0);
        GLES20.glVertexAttribPointer(program.textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureCoords);
        GLES20.glEnableVertexAttribArray(program.textureCoordHandle);
        GlUtil.bindTexture(inputTexture, GLES20.GL_TEXTURE0, program.textureLocation, 0);
        // Four vertices, so each buffer needs at least 8 floats.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
