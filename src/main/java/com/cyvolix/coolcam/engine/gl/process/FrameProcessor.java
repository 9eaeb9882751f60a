package com.cyvolix.coolcam.engine.gl.process;

/**
 * Counts the preview frames handed to the face tracker.
 */
public final class FrameProcessor {

    private long frameCount;

    public void process() {
        frameCount++;
    }
}
