/*
 * Passes "Walden" to PresetFilter, which loads walden.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class WaldenFilter extends PresetFilter {

    public WaldenFilter(Context context) {
        super(context,"Walden");
    }
}
