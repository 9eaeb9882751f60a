package com.cyvolix.coolcam.filter.base;

import android.content.Context;

/**
 * Draws a texture as it is into the bound target, such as the screen.
 */
public class ScreenFilter extends DefaultFilter {

    public ScreenFilter(Context context) {
        super(context);
    }
}
