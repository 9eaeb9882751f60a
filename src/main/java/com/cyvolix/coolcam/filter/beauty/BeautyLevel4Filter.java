package com.cyvolix.coolcam.filter.beauty;

import android.content.Context;

/**
 * Skin smoothing at level 4 of 5.
 */
public final class BeautyLevel4Filter extends BeautyFilter {

    public BeautyLevel4Filter(Context context) {
        super(context, 4);
    }
}
