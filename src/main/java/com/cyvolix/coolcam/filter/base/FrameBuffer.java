/*
 * Creates an RGBA texture and a frame buffer that has it as colour attachment 0, so draws into
 * this frame buffer land in textureId for the next stage to sample. FilterGroup compares the
 * stored size with a filter's size to decide when to recreate one.
 */
package com.cyvolix.coolcam.filter.base;

import android.opengl.GLES20;

import com.cyvolix.coolcam.engine.gl.filter.util.TextureUtils;

/**
 * An off-screen frame buffer drawing into an RGBA texture.
 */
public final class FrameBuffer {

    public int frameBufferId;
    public int textureId;
    int width;
    int height;

    /**
     * GL thread. The frame buffer bound before the call stays bound.
     */
    public FrameBuffer create(int width, int height) {
        this.width = width;
        this.height = height;
        int[] ids = new int[1];
        // The attach step needs this frame buffer bound, so the caller's binding is saved here and
        // restored at the end.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, ids, 0);
        int previous = ids[0];

        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Null data allocates storage without filling it, e.g. 4 × 720 × 1280 = 3,686,400 bytes
        // for a 720 × 1280 output.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // Clamped edges and no mipmaps also let a non-power-of-two size be sampled in GLES 2.0.
        TextureUtils.setParameters(GLES20.GL_TEXTURE_2D);

        GLES20.glGenFramebuffers(1, ids, 0);
        frameBufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous);
        return this;
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
    }

    public void release() {
        GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
