package com.cyvolix.coolcam.glessential;

import com.cyvolix.coolcam.camera.CameraEngine;

/**
 * Queued on GLRender's main filter chain by a camera switch (SnapshotRunnable) ahead of the
 * restarted camera's first frames, so it runs on the GL thread. The camera now faces the other
 * way: its image is turned and flipped for that side, as onSurfaceCreated does for the first one.
 */
public final class GLRender$6 implements Runnable {
    final GLRender render;

    public GLRender$6(GLRender render) {
        this.render = render;
    }

    @Override
    public final void run() {
        CameraEngine engine = this.render.cameraConfig;
        // The rear camera gets a horizontal flip and the front camera a vertical one.
        this.render.setDisplayRotation(engine.cameraRotation, this.render.useFrontCamera, !this.render.useFrontCamera);
    }
}
