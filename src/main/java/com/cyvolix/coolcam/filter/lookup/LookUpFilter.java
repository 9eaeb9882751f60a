/*
 * Runs the look_up.glsl shader with one extra texture, decoded from an image file whose path is
 * given at construction.
 */
package com.cyvolix.coolcam.filter.lookup;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.cyvolix.coolcam.filter.base.GlFilter;

/**
 * 查找纹理滤镜,image lookup texture filter
 */
public final class LookUpFilter extends GlFilter {

    private String imagePath;

    public LookUpFilter(Context context, String imagePath) {
        super(context, "filter/fsh/insta/look_up.glsl");
        textureCount = 1;
        this.imagePath = imagePath;
    }


    @Override
    public final void onPrepare() {
        super.onPrepare();
        // BitmapFactory.decodeFile returns null when the file cannot be read or decoded, and that
        // null is what the texture receives.
        textures[0].setBitmap(BitmapFactory.decodeFile(imagePath));
    }
}
