/*
 * Nothing but a constructor: the look comes from the GLSL file given to ShaderFilter.
 */
package com.cyvolix.coolcam.filter.preset.classic;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ShaderFilter;

/**
 * Face beauty: softened and brightened.
 */
public final class MxFaceBeautyFilter extends ShaderFilter {

    /**
     * Nothing is overridden here, so this filter uses ShaderFilter's own uniform setup without
     * additions.
     */
    public MxFaceBeautyFilter(Context context) {
        super(context, "filter/fsh/classic/mx_face_beauty.glsl");
    }
}
