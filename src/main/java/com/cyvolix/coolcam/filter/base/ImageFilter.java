package com.cyvolix.coolcam.filter.base;

import android.content.Context;

/**
 * Draws an image texture as it is.
 */
public class ImageFilter extends DefaultFilter {

    public ImageFilter(Context context) {
        super(context);
    }
}
