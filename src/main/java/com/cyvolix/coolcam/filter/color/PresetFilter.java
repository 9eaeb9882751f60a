package com.cyvolix.coolcam.filter.color;

import android.content.Context;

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
        "filter/fsh/xiuxiuxiu/" + name.toLowerCase() + ".glsl",
        "filter/textures/xiuxiuxiu/" + name.toLowerCase() + ".idx",
        "filter/textures/xiuxiuxiu/" + name.toLowerCase() + ".dat");
    }
}
