package com.cyvolix.coolcam.engine.gl.filter.base;

import android.graphics.PointF;

import java.nio.FloatBuffer;

/**
 * Draws the preview frame with face effects placed on the tracked faces.
 */
public abstract class FaceRenderer extends BaseRenderer {

    protected FaceRenderer(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /**
     * The first count rows of faces hold landmarks in a width x height view.
     */
    public abstract void setFaces(int count, PointF[][] faces, int width, int height);

    /**
     * Draws inputTexture into targetFrameBuffer over the vertices (x, y per corner) with the
     * texture coordinates given, which carry the frame's rotation and crop.
     */
    public abstract void draw(int inputTexture, int targetFrameBuffer, FloatBuffer vertices, FloatBuffer textureCoords);
}
