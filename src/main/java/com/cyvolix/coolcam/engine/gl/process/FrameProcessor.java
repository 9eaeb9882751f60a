package com.cyvolix.coolcam.engine.gl.process;

/**
 * Stand-in for the face engine's frame processor: no face SDK runs here, so a preview frame needs
 * no work before it reaches the face tracker.
 */
public final class FrameProcessor {

    public void process() {
    }
}
