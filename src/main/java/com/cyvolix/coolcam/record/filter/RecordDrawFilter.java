package com.cyvolix.coolcam.record.filter;

import android.content.Context;

import com.cyvolix.coolcam.filter.base.ScreenFilter;

/**
 * Draws the shared record texture into the video encoder's input surface. Runs on the encoder's
 * EGL thread, whose context shares textures with the preview's: init(), then
 * onOutputSizeChanged(videoWidth, videoHeight) and onDraw(textureId) per frame, release() at the
 * end.
 */
public class RecordDrawFilter extends ScreenFilter {

    public RecordDrawFilter(Context context) {
        super(context);
    }
}
