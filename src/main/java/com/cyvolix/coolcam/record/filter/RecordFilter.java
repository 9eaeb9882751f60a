package com.cyvolix.coolcam.record.filter;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.Filter;

/**
 * Last stage of the preview chain. It draws nothing: it keeps the chain's output texture
 * (inputTextureId) for GLRender's face renderer, and recordTextureId, the rotated frame GLRender
 * hands to the video encoder.
 */
public class RecordFilter extends Filter {

    public int inputTextureId;
    public int recordTextureId;

    public RecordFilter(Context context) {
    }

    @Override
    public void drawTexture(int texture) {
        inputTextureId = texture;
    }
}
