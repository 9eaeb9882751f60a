package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Shift colour: the hues turned a third of the way round.
 */
public final class ShiftColorFilter extends ShaderFilter {

    public ShiftColorFilter(Context context) {
        super(context, "filter/fsh/classic/shift_color.glsl");
    }
}
