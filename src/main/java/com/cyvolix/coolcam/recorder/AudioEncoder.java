package com.cyvolix.coolcam.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The sound track: the microphone (AudioRecord, 16-bit mono PCM) encoded to AAC. Its thread
 * reads, encodes and drains in turn; while paused it still reads the microphone, and drops
 * what it reads.
 */
public class AudioEncoder extends MediaEncoder {

    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    private static final int FRAME_BYTES = 2048;
    private static final int FRAMES_PER_BUFFER = 25;

    public AudioEncoder(MediaMuxerWrapper muxer, Listener listener) {
        super(muxer, listener);
    }

    @Override
    protected MediaCodec createCodec() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        MediaCodec codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return codec;
    }

    /**
     * Without a working microphone the track waits for the stop like the video track.
     */
    @Override
    protected void capture() {
        int bufferSize = Math.max(FRAME_BYTES * FRAMES_PER_BUFFER, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                super.capture();
                return;
            }
            ByteBuffer buffer = ByteBuffer.allocateDirect(FRAME_BYTES);
            audioRecord.startRecording();
            while (!requestStop) {
                // read() fills the buffer from its start and leaves position and limit as they are.
                buffer.clear();
                int read = audioRecord.read(buffer, FRAME_BYTES);
                if (read > 0 && !isPaused()) {
                    buffer.limit(read);
                    encode(buffer, getPTSUs());
                }
                drain();
            }
            audioRecord.stop();
        } finally {
            audioRecord.release();
        }
    }
}
