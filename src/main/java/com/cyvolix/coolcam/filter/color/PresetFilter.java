package com.cyvolix.coolcam.filter.color;

import android.content.Context;

import java.util.Locale;

/**
 * Preset built from the assets named after it:
 * "*.glsl" => fragment shader
 * "*.idx", "*.dat" => texture files
 */
public class PresetFilter extends LutFilter {

    /**
     * Asset names use the lowercased name, so "Beach" and "beach" map to the same files.
     */
    public PresetFilter(Context context,String name) {
        super(context,
        "filter/fsh/xiuxiuxiu/" + name.toLowerCase(Locale.ROOT) + ".glsl",
        "filter/textures/xiuxiuxiu/" + name.toLowerCase(Locale.ROOT) + ".idx",
        "filter/textures/xiuxiuxiu/" + name.toLowerCase(Locale.ROOT) + ".dat");
    }
}
