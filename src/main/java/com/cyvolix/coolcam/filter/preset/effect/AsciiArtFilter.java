package com.cyvolix.coolcam.filter.preset.effect;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * ASCII art: cells drawn as text-like glyphs by brightness.
 */
public final class AsciiArtFilter extends ShaderFilter {

    public AsciiArtFilter(Context context) {
        super(context, "filter/fsh/effect/ascii_art.glsl");
    }
}
