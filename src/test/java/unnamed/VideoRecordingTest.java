package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import java.io.File;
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

import standin.media.AviMedia;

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
        AviMedia video = AviMedia.read(recorder.filePath);
        assertEquals(4, video.width);
        assertEquals(2, video.height);
        assertTrue("30 frames and more", video.frames.size() >= 30);
        assertEquals("a red picture", 0xFFFF0000, video.frameAt(0).getPixel(3, 1));
        long soundMs = video.soundBytes * 1000 / 88200;
        assertTrue("sound as long as the pictures: " + video.durationMs() + " / " + soundMs, Math.abs(video.durationMs() - soundMs) <= 50);

        String first = recorder.filePath;
        assertEquals("a new recording after the first is saved", 1, recorder.startRecording());
        recorder.setCanceled(true);
        recorder.stopRecording();
        waitFor(() -> frames.progress.lastIndexOf(101) > frames.progress.indexOf(101));
        assertFalse("a cancelled recording leaves no file", new File(recorder.filePath).exists());
        assertTrue(new File(first).exists());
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
