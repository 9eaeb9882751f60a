/*
 * Six constants for scaling and blur kinds, kept apart from FilterType.
 */
package com.cyvolix.coolcam.filter.helper;

public enum FilterTypeExt {

    SCALING, BOX_BLUR, GAUSSIAN_BLUR, RANDOM_BLUR, FAST_BLUR, BLURRED_FRAME

}
