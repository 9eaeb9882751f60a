package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Printing: colours posterised to a few inks.
 */
public final class PrintingFilter extends ShaderFilter {

    public PrintingFilter(Context context) {
        super(context, "filter/fsh/classic/printing.glsl");
    }
}
