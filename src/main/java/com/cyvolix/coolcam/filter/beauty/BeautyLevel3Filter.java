package com.cyvolix.coolcam.filter.beauty;

import android.content.Context;

/**
 * Skin smoothing at level 3 of 5.
 */
public final class BeautyLevel3Filter extends BeautyFilter {

    public BeautyLevel3Filter(Context context) {
        super(context, 3);
    }
}
