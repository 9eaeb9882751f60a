package com.cyvolix.coolcam.util;

import com.cyvolix.coolcam.constant.Rotation;

/**
 * Texture coordinates for a quad listed top-left, bottom-left, top-right, bottom-right (the
 * order of GLRender.VERTEX_COORDS), in GL's convention where t = 1 is the top of the image.
 */
public final class TextureRotationUtils {

    /**
     * Identity: each corner of the quad samples the same corner of the texture.
     */
    public static final float[] TEXTURE_COORDS = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};

    /**
     * Coordinates that show the texture turned clockwise by the rotation. The flips mirror the
     * texture first: flipHorizontal left to right, flipVertical top to bottom.
     */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // Each quarter turn shifts the corners one step round the quad: top-left then samples
        // what bottom-left sampled, and so on.
        int[] order;
        switch (rotation) {
            case ROTATION_90:
                order = new int[]{1, 3, 0, 2};
                break;
            case ROTATION_180:
                order = new int[]{3, 2, 1, 0};
                break;
            case ROTATION_270:
                order = new int[]{2, 0, 3, 1};
                break;
            default:
                order = new int[]{0, 1, 2, 3};
                break;
        }
        float[] coords = new float[8];
        for (int i = 0; i < 4; i++) {
            float s = TEXTURE_COORDS[order[i] * 2];
            float t = TEXTURE_COORDS[order[i] * 2 + 1];
            coords[i * 2] = flipHorizontal ? 1.0f - s : s;
            coords[i * 2 + 1] = flipVertical ? 1.0f - t : t;
        }
        return coords;
    }
}
