package com.cyvolix.coolcam.filter.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvolix.coolcam.filter.base.GlFilter;

import java.io.IOException;
import java.io.InputStream;

/**
 * A colour preset: its fragment shader reads two 256x1 image assets. The .idx image holds the
 * tone curves (red, green and blue each map the input channel at x to its own channel at x); the
 * .dat image is a colour map by brightness that the shader blends in.
 */
public class LutFilter extends GlFilter {

    private final Context context;
    private final String curvesPath;
    private final String mapPath;

    public LutFilter(Context context, String glsl, String idx, String dat) {
        super(context, glsl);
        textureCount = 2;
        this.context = context;
        this.curvesPath = idx;
        this.mapPath = dat;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        textures[0].setBitmap(readBitmap(curvesPath));
        textures[1].setBitmap(readBitmap(mapPath));
    }

    /**
     * Null for a missing or undecodable asset, as BitmapFactory gives.
     */
    private Bitmap readBitmap(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
