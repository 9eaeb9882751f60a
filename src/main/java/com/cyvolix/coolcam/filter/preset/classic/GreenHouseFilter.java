/*
 * A ShaderFilter that differs from its siblings only in the GLSL file path it hands over.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Green house: a green cast.
 */
public final class GreenHouseFilter extends ShaderFilter {

    /**
     * Passes the context straight through along with the fixed shader path.
     */
    public GreenHouseFilter(Context context) {
        super(context, "filter/fsh/classic/green_house.glsl");
    }
}
