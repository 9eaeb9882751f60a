package com.cyvolix.coolcam.filter.base;

import android.opengl.GLES20;

import com.cyvolix.coolcam.glessential.geometry.Quad;

/**
 * Bridges the two method vocabularies: init, onOutputSizeChanged and onDraw run initialize,
 * resize and drawTexture, so a subclass overrides whichever set it uses.
 */
public abstract class Filter extends BaseFilter {

    protected Quad quad;

    public Filter() {
        quad = new Quad();
    }

    @Override
    public void init() {
        initialize();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        resize(width, height);
    }

    @Override
    public void onDraw(int textureId) {
        drawTexture(textureId);
    }

    public void initialize() {
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void drawTexture(int texture);

    /**
     * Clears the bound frame buffer before a draw.
     */
    public void prepareDraw() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void release() {
    }
}
