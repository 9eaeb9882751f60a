package com.cyvolix.coolcam.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/**
 * The video track: an H.264 encoder fed through its input surface. Its renderHandler draws the
 * preview's record texture into that surface, once per frameAvailableSoon; GLRender hands the
 * handler its EGL context and texture when it hears onPrepared.
 */
public class VideoEncoder extends MediaEncoder {

    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 25;
    private static final float BPP = 0.25f;

    public RenderHandler renderHandler;
    public Surface surface;

    private final int width;
    private final int height;

    public VideoEncoder(MediaMuxerWrapper muxer, Listener listener, int width, int height) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
    }

    @Override
    protected MediaCodec createCodec() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (BPP * FRAME_RATE * width * height));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        surface = codec.createInputSurface();
        renderHandler = new RenderHandler();
        return codec;
    }

    /**
     * Also asks the render handler to draw the frame into the input surface.
     */
    @Override
    public boolean frameAvailableSoon() {
        boolean available = super.frameAvailableSoon();
        if (available) {
            renderHandler.draw();
        }
        return available;
    }

    @Override
    protected void signalEndOfInputStream() {
        mediaCodec.signalEndOfInputStream();
        isEOS = true;
    }

    @Override
    protected void release() {
        if (renderHandler != null) {
            renderHandler.release();
        }
        if (surface != null) {
            surface.release();
        }
        super.release();
    }
}
