/*
 * Stand-in for the face SDK's frame processor: no face SDK runs here, so a preview frame needs no
 * work before it reaches the face tracker.
 */
package com.cyvolix.coolcam.engine.gl.process;

public final class FrameProcessor {

    public void process() {
    }
}
