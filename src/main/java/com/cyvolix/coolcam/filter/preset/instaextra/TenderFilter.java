/*
 * Overrides nothing; the GLSL file at this path defines the filter.
 */
package com.cyvolix.coolcam.filter.preset.instaextra;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Tender: soft, low contrast and warm.
 */
public final class TenderFilter extends ShaderFilter {

    /**
     * No uniforms are added, so only inherited ones reach the shader.
     */
    public TenderFilter(Context context) {
        super(context, "filter/fsh/instaextra/tender.glsl");
    }
}
