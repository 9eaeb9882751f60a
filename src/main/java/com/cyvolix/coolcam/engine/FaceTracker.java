package com.cyvolix.coolcam.engine;

import android.graphics.PointF;

import com.cyvolix.coolcam.constant.Rotation;

/**
 * Finds face landmarks in preview frames for the face renderers.
 */
public interface FaceTracker {

    /**
     * Writes the landmarks of each face found in the latest frame into points (one row per face)
     * and returns the number of faces.
     */
    int detectFaces(PointF[][] points, int viewportHeight, int viewWidth, int viewHeight);

    void reset();

    void start();

    void setZoom(int zoom);

    /**
     * An NV21 preview frame of width x height, shown turned by rotation.
     */
    void onPreviewFrame(int width, int height, Rotation rotation, boolean flipVertical, byte[] nv21);

    /**
     * Asks for a new frame to be drawn once results are ready.
     */
    interface RenderListener {
        void requestRender();
    }
}
