package com.cyvolix.coolcam.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaMuxerWrapperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> calls = new ArrayList<>();

    private final MediaEncoder.Listener listener = new MediaEncoder.Listener() {
        @Override
        public void onPrepared(MediaEncoder encoder) {
            record("prepared", encoder);
        }

        @Override
        public void onStopped(MediaEncoder encoder) {
            record("stopped", encoder);
        }
    };

    private synchronized void record(String event, MediaEncoder encoder) {
        calls.add(event + " " + encoder.getClass().getSimpleName());
    }

    /**
     * A microphone that, like a device's, hands over its bytes in real time (16-bit mono at
     * 44.1 kHz: about 23 ms per 2048 bytes).
     */
    @Before
    public void pacedMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes / 88);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
    }

    @Test
    public void recordingRunsFromStartToStopAndWritesItsFile() throws Exception {
        File file = new File(folder.getRoot(), "video.mp4");
        MediaMuxerWrapper muxer = new MediaMuxerWrapper(file.getPath());
        new VideoEncoder(muxer, listener, 320, 240);
        new AudioEncoder(muxer, listener);

        muxer.prepare();
        assertEquals("[prepared VideoEncoder, prepared AudioEncoder]", calls.toString());
        muxer.startRecording();
        // Records until the muxer has started and written sound (a few seconds at most).
        long deadline = System.currentTimeMillis() + 5000;
        while (file.length() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        muxer.stopRecording();

        assertEquals(4, calls.size());
        assertTrue(calls.contains("stopped VideoEncoder"));
        assertTrue(calls.contains("stopped AudioEncoder"));
        assertTrue("the sound track was written", file.length() > 0);
    }

    /**
     * The time rule: presentation times stand still while paused and go on from there after
     * resume, so the paused length leaves no gap.
     */
    @Test
    public void pauseAndResumeKeepTheTimeline() throws Exception {
        MediaMuxerWrapper muxer = new MediaMuxerWrapper(new File(folder.getRoot(), "b.mp4").getPath());
        MediaEncoder track = new AudioEncoder(muxer, listener);

        long start = System.nanoTime() / 1000L;
        long before = track.getPTSUs();
        muxer.audioTrack.pause();
        long paused = track.getPTSUs();
        Thread.sleep(400);
        assertEquals(paused, track.getPTSUs());
        muxer.audioTrack.resume();
        Thread.sleep(100);
        long after = track.getPTSUs();
        long elapsed = System.nanoTime() / 1000L - start;

        // at least 100 ms have passed since the resume, and the pause of at least 400 ms is left out
        assertTrue(after - paused >= 100000);
        assertTrue(after - before <= elapsed - 400000);

        // A recording that never started its muxer ends in the error GLRender reports.
        assertThrows(IllegalStateException.class, muxer::stopRecording);
    }
}
