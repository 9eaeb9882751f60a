/*
 * Stand-in for the face SDK's tracker: no face SDK runs here, so it finds no faces. It takes the
 * frames and asks for a render after each, as a tracker does when its results are ready.
 */
package com.cyvolix.coolcam.engine.tracker;

import android.graphics.PointF;

import com.cyvolix.coolcam.constant.Rotation;
import com.cyvolix.coolcam.engine.FaceTracker;

public final class FaceTrackerImpl implements FaceTracker {

    private final FaceTracker.RenderListener listener;
    private boolean started;

    public FaceTrackerImpl(FaceTracker.RenderListener listener) {
        this.listener = listener;
    }

    @Override
    public int detectFaces(PointF[][] points, int viewportHeight, int viewWidth, int viewHeight) {
        return 0;
    }

    @Override
    public void reset() {
        started = false;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void setZoom(int zoom) {
    }

    @Override
    public void onPreviewFrame(int width, int height, Rotation rotation, boolean flipVertical, byte[] nv21) {
        if (started && listener != null) {
            listener.requestRender();
        }
    }
}
