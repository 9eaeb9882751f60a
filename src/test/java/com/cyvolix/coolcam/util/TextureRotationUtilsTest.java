package com.cyvolix.coolcam.util;

import static org.junit.Assert.assertArrayEquals;

import com.cyvolix.coolcam.constant.Rotation;

import org.junit.Test;

public class TextureRotationUtilsTest {

    // Corners top-left, bottom-left, top-right, bottom-right; t = 1 is the top of the texture.
    @Test
    public void rotationsTurnClockwiseAndFlipsMirrorTheTexture() {
        assertArrayEquals(TextureRotationUtils.TEXTURE_COORDS,
                TextureRotationUtils.getRotation(Rotation.NORMAL, false, false), 0f);
        // 90 degrees: the texture's bottom-left corner shows at the top left.
        assertArrayEquals(new float[]{0, 0, 1, 0, 0, 1, 1, 1},
                TextureRotationUtils.getRotation(Rotation.ROTATION_90, false, false), 0f);
        assertArrayEquals(new float[]{1, 1, 0, 1, 1, 0, 0, 0},
                TextureRotationUtils.getRotation(Rotation.ROTATION_270, false, false), 0f);
        // Both flips together are a half turn.
        assertArrayEquals(TextureRotationUtils.getRotation(Rotation.ROTATION_180, false, false),
                TextureRotationUtils.getRotation(Rotation.NORMAL, true, true), 0f);
        assertArrayEquals(new float[]{1, 1, 1, 0, 0, 1, 0, 0},
                TextureRotationUtils.getRotation(Rotation.NORMAL, true, false), 0f);
        assertArrayEquals(new float[]{1, 0, 0, 0, 1, 1, 0, 1},
                TextureRotationUtils.getRotation(Rotation.ROTATION_90, true, false), 0f);
        assertArrayEquals(new float[]{0, 1, 1, 1, 0, 0, 1, 0},
                TextureRotationUtils.getRotation(Rotation.ROTATION_90, false, true), 0f);
    }
}
