package com.cyvolix.coolcam.filter.base;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.cyvolix.coolcam.engine.gl.filter.util.TextureUtils;

/**
 * A GL texture id with its target (GL_TEXTURE_2D or the camera's external OES target).
 */
public final class Texture {

    public int textureId;

    private final int target;

    public Texture(int target) {
        this.target = target;
    }

    /**
     * Generates an empty texture; GL thread.
     */
    public void create() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(target, textureId);
        TextureUtils.setParameters(target);
    }

    /**
     * Uploads the bitmap and recycles it; a null bitmap leaves the texture as it is.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        textureId = TextureUtils.loadTexture(bitmap, textureId == 0 ? -1 : textureId, true);
    }

    public void release() {
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = 0;
    }
}
