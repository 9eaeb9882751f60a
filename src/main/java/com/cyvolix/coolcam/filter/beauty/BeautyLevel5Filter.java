package com.cyvolix.coolcam.filter.beauty;

import android.content.Context;

/**
 * Skin smoothing at level 5 of 5.
 */
public final class BeautyLevel5Filter extends BeautyFilter {

    public BeautyLevel5Filter(Context context) {
        super(context, 5);
    }
}
