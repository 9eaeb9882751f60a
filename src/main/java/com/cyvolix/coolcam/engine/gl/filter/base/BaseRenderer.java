/*
 * Holds the shader program, the output size and an optional render listener that subclasses draw
 * with. destroy() deletes the program and sets its id to 0, and DefaultFaceRenderer later reads
 * that 0 as a sign to run init() again.
 */
package com.cyvolix.coolcam.engine.gl.filter.base;

import android.opengl.GLES20;

import com.cyvolix.coolcam.glessential.shader.ShaderProgram;

/**
 * A renderer on the GL thread with one shader program. init() builds it, destroy() deletes it,
 * release() drops the listener.
 */
public abstract class BaseRenderer {

    protected final ShaderProgram program;
    protected int width;
    protected int height;
    protected OnRenderListener renderListener;

    protected BaseRenderer(String vertexShader, String fragmentShader) {
        program = new ShaderProgram(vertexShader, fragmentShader);
    }

    public void init() {
        program.build();
    }

    public int getProgram() {
        return program.id;
    }

    /**
     * Only stores the size, which subclasses pass to glViewport. Until this is called, both values
     * are 0.
     */
    public void onOutputSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderListener(OnRenderListener listener) {
        this.renderListener = listener;
    }

    public void destroy() {
        GLES20.glDeleteProgram(program.id);
        // The 0 here lets a subclass tell a deleted program from a live one.
        program.id = 0;
    }

    public void release() {
        renderListener = null;
    }

    public interface OnRenderListener {
        void onRequestRender();
    }
}
