package com.cyvolix.coolcam.recorder;

import android.media.MediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One track of a recording: a MediaCodec encoder with its own thread that writes what the codec
 * gives into the MediaMuxerWrapper it was created for. The wrapper drives it: prepare (the
 * listener hears onPrepared), startRecording, then stopRecording, after which the thread sends
 * the end of the stream, drains the codec, releases it and calls onStopped.
 * <p>
 * Presentation times follow the monotonic clock less the time spent paused, so a pause leaves
 * no gap in the file: pausing at 5 s and resuming at 8 s gives the next sample about 5 s.
 */
public abstract class MediaEncoder implements Runnable {

    public interface Listener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected static final int TIMEOUT_USEC = 10000;
    /**
     * How many empty polls (of TIMEOUT_USEC) the last drain waits for the end of the stream; a
     * codec that never sends it (an input surface that got no frame) ends the track all the same.
     */
    private static final int EOS_WAIT_COUNT = 50;

    protected final Object sync = new Object();
    protected final MediaMuxerWrapper muxer;
    private final Listener listener;
    protected MediaCodec mediaCodec;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private Thread thread;

    protected volatile boolean requestStop;
    private boolean isCapturing;
    private int requestDrain;
    /**
     * Set once the end of the stream is queued: the last drain then waits for it.
     */
    protected boolean isEOS;
    private int trackIndex = -1;

    private boolean paused;
    private long pauseStartUs;
    private long pausedUs;
    private long prevPTSUs;

    public MediaEncoder(MediaMuxerWrapper muxer, Listener listener) {
        this.muxer = muxer;
        this.listener = listener;
        muxer.addEncoder(this);
    }

    /**
     * Returns the codec configured for this track, not yet started.
     */
    protected abstract MediaCodec createCodec() throws IOException;

    void prepare() throws IOException {
        mediaCodec = createCodec();
        mediaCodec.start();
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    void startRecording() {
        synchronized (sync) {
            isCapturing = true;
            // A first drain picks up an output format that the codec knows before any input.
            requestDrain++;
        }
        thread = new Thread(this, getClass().getSimpleName());
        thread.start();
    }

    void stopRecording() {
        synchronized (sync) {
            requestStop = true;
            sync.notifyAll();
        }
    }

    /**
     * Waits until the thread has released the codec.
     */
    void awaitStop() throws InterruptedException {
        if (thread != null) {
            thread.join();
        }
    }

    public void pause() {
        synchronized (sync) {
            if (!paused) {
                paused = true;
                pauseStartUs = System.nanoTime() / 1000L;
            }
        }
    }

    public void resume() {
        synchronized (sync) {
            if (paused) {
                paused = false;
                pausedUs += System.nanoTime() / 1000L - pauseStartUs;
            }
        }
    }

    protected boolean isPaused() {
        synchronized (sync) {
            return paused;
        }
    }

    /**
     * Tells the thread that the codec has (or soon has) output to drain. False while not
     * capturing, stopping or paused: nothing is to be encoded then.
     */
    public boolean frameAvailableSoon() {
        synchronized (sync) {
            if (!isCapturing || requestStop || paused) {
                return false;
            }
            requestDrain++;
            sync.notifyAll();
        }
        return true;
    }

    @Override
    public void run() {
        try {
            capture();
            signalEndOfInputStream();
            drain();
        } finally {
            synchronized (sync) {
                isCapturing = false;
            }
            release();
            if (listener != null) {
                listener.onStopped(this);
            }
        }
    }

    /**
     * Runs until the stop request. Here it drains whenever frameAvailableSoon asks.
     */
    protected void capture() {
        while (true) {
            synchronized (sync) {
                if (requestStop) {
                    return;
                }
                if (requestDrain == 0) {
                    try {
                        sync.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                requestDrain = 0;
            }
            drain();
        }
    }

    protected void signalEndOfInputStream() {
        encode(null, getPTSUs());
    }

    /**
     * Queues the bytes between the buffer's position and limit, over as many input buffers as
     * they take; a null buffer queues the end of the stream. Bytes that find no input buffer
     * within TIMEOUT_USEC are dropped.
     */
    protected void encode(ByteBuffer buffer, long ptsUs) {
        do {
            int index = mediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
            if (index < 0) {
                return;
            }
            ByteBuffer input = mediaCodec.getInputBuffer(index);
            input.clear();
            if (buffer == null) {
                mediaCodec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                isEOS = true;
                return;
            }
            int length = Math.min(buffer.remaining(), input.remaining());
            ByteBuffer part = buffer.duplicate();
            part.limit(part.position() + length);
            input.put(part);
            buffer.position(buffer.position() + length);
            mediaCodec.queueInputBuffer(index, 0, length, ptsUs, 0);
        } while (buffer.hasRemaining());
    }

    /**
     * Writes what the codec has encoded to the muxer, until the codec has nothing ready; after
     * the end of the stream is queued, until the codec's last buffer (or EOS_WAIT_COUNT empty
     * polls). The output format adds this track to the muxer; samples before the muxer starts
     * (it waits for every track) are dropped.
     */
    protected void drain() {
        int idle = 0;
        while (true) {
            int status = mediaCodec.dequeueOutputBuffer(bufferInfo, isEOS ? TIMEOUT_USEC : 0);
            if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!isEOS || ++idle > EOS_WAIT_COUNT) {
                    return;
                }
            } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                trackIndex = muxer.addTrack(mediaCodec.getOutputFormat());
            } else if (status >= 0) {
                idle = 0;
                // The codec config (csd) reaches the muxer with the output format.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0 && trackIndex >= 0) {
                    bufferInfo.presentationTimeUs = getPTSUs();
                    muxer.writeSampleData(trackIndex, mediaCodec.getOutputBuffer(status), bufferInfo);
                }
                mediaCodec.releaseOutputBuffer(status, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * The monotonic clock less the time spent paused, frozen while paused and never going back.
     */
    protected long getPTSUs() {
        synchronized (sync) {
            long now = (paused ? pauseStartUs : System.nanoTime() / 1000L) - pausedUs;
            prevPTSUs = Math.max(prevPTSUs, now);
            return prevPTSUs;
        }
    }

    protected void release() {
        if (mediaCodec != null) {
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
        }
    }
}
