package com.cyvolix.coolcam.glessential;

/**
 * Queued on GLRender's main filter chain by a camera switch (SnapshotRunnable) ahead of the
 * restarted camera's first frames, so it runs on the GL thread. The camera now faces the other
 * way: its image is turned and flipped for that side, as onSurfaceCreated does for the first one.
 */
public final class CameraSwitchRotationRunnable implements Runnable {
    final GLRender render;

    public CameraSwitchRotationRunnable(GLRender render) {
        this.render = render;
    }

    @Override
    public final void run() {
        // The rear camera gets a horizontal flip and the front camera a vertical one.
        this.render.setDisplayRotation(this.render.cameraConfig.cameraRotation, this.render.useFrontCamera, !this.render.useFrontCamera);
    }
}
