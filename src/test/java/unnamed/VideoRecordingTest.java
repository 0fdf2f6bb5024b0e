package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** The page video: VideoRecorder muxes the frames and the microphone into the video file. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {

    /** Stands where PenRecorder stands: hands out a red frame when asked, keeps what it is told. */
    static class Frames implements RecordCallback {
        final List<Integer> times = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();
        volatile int taken;

        @Override
        public void onTime(int seconds) {
            times.add(seconds);
        }

        @Override
        public void onStateChanged(RecordState state) {
        }

        @Override
        public int[] takePixels() {
            taken++;
            int[] pixels = new int[4 * 2];
            java.util.Arrays.fill(pixels, 0xFFFF0000);
            return pixels;
        }

        @Override
        public void onProgress(int percent) {
            progress.add(percent);
        }
    }

    private Frames frames;
    private VideoRecorder recorder;

    @Before
    public void setUp() {
        // the microphone gives sound at its real pace
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / 88200);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        frames = new Frames();
        recorder = new VideoRecorder(frames);
        recorder.outputDir = RuntimeEnvironment.getApplication().getFilesDir() + "/video";
        recorder.setVideoSize(4, 2);
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void framesAndSoundBecomeAnAviFileAndTheRecorderCanStartAgain() throws Exception {
        assertEquals(1, recorder.startRecording());
        assertEquals("already recording", 2, recorder.startRecording());
        waitFor(() -> frames.taken >= 30);
        recorder.setPaused(true);
        int pausedAt = recorder.getFrameCount();
        Thread.sleep(200);
        assertEquals("no frames while paused", pausedAt, recorder.getFrameCount());
        recorder.setPaused(false);
        waitFor(() -> frames.taken >= 40);
        recorder.stopRecording();
        waitFor(() -> frames.progress.contains(101));

        assertTrue(frames.times.contains(1));
        byte[] avi = Files.readAllBytes(new File(recorder.filePath).toPath());
        ByteBuffer b = ByteBuffer.wrap(avi).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", fourcc(b, 0));
        assertEquals("AVI ", fourcc(b, 8));
        assertEquals(avi.length - 8, b.getInt(4));
        assertEquals(4, b.getInt(64));
        assertEquals(2, b.getInt(68));
        int totalFrames = b.getInt(48);
        int videoChunks = 0;
        long audioBytes = 0;
        byte[] firstFrame = null;
        for (int at = 326; at < avi.length && fourcc(b, at).matches("0[01]..") ; at += 8 + b.getInt(at + 4) + b.getInt(at + 4) % 2) {
            if (fourcc(b, at).equals("00db")) {
                videoChunks++;
                if (firstFrame == null) {
                    firstFrame = java.util.Arrays.copyOfRange(avi, at + 8, at + 8 + b.getInt(at + 4));
                }
            } else {
                audioBytes += b.getInt(at + 4);
            }
        }
        assertEquals(totalFrames, videoChunks);
        assertTrue("30 frames and more", totalFrames >= 30);
        assertEquals("two bottom-up rows of 4 red pixels, BGR", 0, firstFrame[0]);
        assertEquals((byte) 0xFF, firstFrame[2]);
        assertEquals(24, firstFrame.length);
        long videoMs = totalFrames * 1000L / 23;
        long audioMs = audioBytes * 1000 / 88200;
        assertTrue("sound as long as the pictures: " + videoMs + " / " + audioMs, Math.abs(videoMs - audioMs) <= 50);

        String first = recorder.filePath;
        assertEquals("a new recording after the first is saved", 1, recorder.startRecording());
        recorder.setCanceled(true);
        recorder.stopRecording();
        waitFor(() -> frames.progress.lastIndexOf(101) > frames.progress.indexOf(101));
        assertFalse("a cancelled recording leaves no file", new File(recorder.filePath).exists());
        assertTrue(new File(first).exists());
    }

    private static String fourcc(ByteBuffer b, int at) {
        return new String(b.array(), at, 4, java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
