/*
 * Passes "Lolita" to PresetFilter, which loads lolita.glsl and its matching texture pair.
 */
package com.cyvolix.coolcam.filter.color;

import android.content.Context;

public final class LolitaFilter extends PresetFilter {

    public LolitaFilter(Context context) {
        super(context,"Lolita");
    }
}
