package com.cyvolix.coolcam.filter.beauty;

import android.content.Context;

/**
 * Skin smoothing at level 2 of 5.
 */
public final class BeautyLevel2Filter extends BeautyFilter {

    public BeautyLevel2Filter(Context context) {
        super(context, 2);
    }
}
