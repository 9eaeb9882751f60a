package com.cyvolix.coolcam.filter.beauty;

import android.content.Context;

/**
 * Skin smoothing at level 1 of 5.
 */
public final class BeautyLevel1Filter extends BeautyFilter {

    public BeautyLevel1Filter(Context context) {
        super(context, 1);
    }
}
