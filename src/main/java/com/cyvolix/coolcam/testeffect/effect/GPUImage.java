package com.cyvolix.coolcam.testeffect.effect;

/**
 * Only a holder for the ScaleType enum; it declares no fields or methods.
 */
public final class GPUImage {

    /**
     * The scale type of GPUImage.
     */
    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }
}
