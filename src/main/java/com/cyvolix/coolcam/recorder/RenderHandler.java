package com.cyvolix.coolcam.recorder;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import com.cyvolix.coolcam.record.filter.RecordDrawFilter;

/**
 * The video encoder's GL thread. GLRender, on the preview's GL thread, hands it under sync the
 * preview's EGL context (sharedContext), the record texture (textureId), the encoder's input
 * surface (surface) and a filter, sets requestSetEglContext and waits; this thread makes its own
 * context sharing the preview's textures, a window surface on the input surface, sets up the
 * filter and notifies back. Each draw() then has the filter draw the texture into the surface.
 */
public final class RenderHandler implements Runnable {

    /**
     * EGL_RECORDABLE_ANDROID (EGLExt from API 26): the config can feed a video encoder.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public final Object sync = new Object();
    public boolean requestRelease;
    public boolean requestSetEglContext;
    public boolean requestDraw;
    public EGLContext sharedContext;
    public int textureId;
    public Object surface;
    public RecordDrawFilter filter;

    private final Thread thread;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;

    public RenderHandler() {
        thread = new Thread(this, "RenderHandler");
        thread.start();
    }

    public void draw() {
        synchronized (sync) {
            if (requestRelease) {
                return;
            }
            requestDraw = true;
            sync.notifyAll();
        }
    }

    /**
     * Ends the thread, which releases its EGL objects first, and waits for it.
     */
    public void release() {
        synchronized (sync) {
            requestRelease = true;
            sync.notifyAll();
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                synchronized (sync) {
                    if (requestRelease) {
                        return;
                    }
                    if (requestSetEglContext) {
                        requestSetEglContext = false;
                        try {
                            prepareEgl();
                        } finally {
                            // Wakes GLRender's GL thread, waiting in setVideoSource.
                            sync.notifyAll();
                        }
                    }
                    if (!requestDraw) {
                        try {
                            sync.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    requestDraw = false;
                }
                if (eglSurface != null) {
                    EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
                    filter.onDraw(textureId);
                    EGL14.eglSwapBuffers(eglDisplay, eglSurface);
                }
            }
        } finally {
            synchronized (sync) {
                requestRelease = true;
                releaseEgl();
            }
        }
    }

    private void prepareEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0);
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], sharedContext,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        int[] size = new int[2];
        EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_WIDTH, size, 0);
        EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_HEIGHT, size, 1);
        filter.init();
        filter.onOutputSizeChanged(size[0], size[1]);
        surface = null;
    }

    private void releaseEgl() {
        if (eglDisplay == null) {
            return;
        }
        if (eglSurface != null) {
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
            filter.release();
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
        }
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(eglDisplay);
        eglDisplay = null;
        eglSurface = null;
    }
}
