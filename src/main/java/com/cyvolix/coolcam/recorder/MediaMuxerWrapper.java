package com.cyvolix.coolcam.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One recording into one MP4 file: the MediaMuxer and its two tracks, videoTrack and audioTrack,
 * which register themselves when created. The order of calls is
 * <pre>
 *     MediaMuxerWrapper muxer = new MediaMuxerWrapper(path);
 *     new VideoEncoder(muxer, listener, width, height);
 *     new AudioEncoder(muxer, listener);
 *     muxer.prepare();          // listener.onPrepared for each track
 *     muxer.startRecording();
 *     ...                       // videoTrack / audioTrack pause() and resume()
 *     muxer.stopRecording();    // returns with the file written
 * </pre>
 * The muxer starts once every track has its output format.
 */
public class MediaMuxerWrapper {

    public MediaEncoder videoTrack;
    public MediaEncoder audioTrack;

    private final MediaMuxer mediaMuxer;
    private int trackCount;
    private boolean started;

    public MediaMuxerWrapper(String outputPath) throws IOException {
        mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    void addEncoder(MediaEncoder encoder) {
        if (encoder instanceof VideoEncoder) {
            videoTrack = encoder;
        } else {
            audioTrack = encoder;
        }
    }

    public void prepare() throws IOException {
        if (videoTrack != null) {
            videoTrack.prepare();
        }
        if (audioTrack != null) {
            audioTrack.prepare();
        }
    }

    public void startRecording() {
        if (videoTrack != null) {
            videoTrack.startRecording();
        }
        if (audioTrack != null) {
            audioTrack.startRecording();
        }
    }

    /**
     * Stops both tracks, waits until each has drained its codec, then finishes the file. Throws
     * IllegalStateException, as MediaMuxer.stop does, when the muxer never started: the file then
     * holds no recording.
     */
    public void stopRecording() {
        if (videoTrack != null) {
            videoTrack.stopRecording();
        }
        if (audioTrack != null) {
            audioTrack.stopRecording();
        }
        try {
            if (videoTrack != null) {
                videoTrack.awaitStop();
            }
            if (audioTrack != null) {
                audioTrack.awaitStop();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            try {
                mediaMuxer.stop();
            } finally {
                started = false;
                mediaMuxer.release();
            }
        }
    }

    synchronized int addTrack(MediaFormat format) {
        int track = mediaMuxer.addTrack(format);
        trackCount++;
        if (trackCount == (videoTrack != null ? 1 : 0) + (audioTrack != null ? 1 : 0)) {
            mediaMuxer.start();
            started = true;
        }
        return track;
    }

    synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started) {
            mediaMuxer.writeSampleData(track, data, info);
        }
    }
}
