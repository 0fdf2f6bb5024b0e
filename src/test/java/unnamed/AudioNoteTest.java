package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The audio note: the mic through AudioRecorder into an mp3, and AudioPlayer playing it back. */
@RunWith(RobolectricTestRunner.class)
public class AudioNoteTest {

    /** A 440 Hz tone, handed out only as far as the budget goes; then the mic has nothing new. */
    static class ToneSource implements ShadowAudioRecord.AudioRecordSource {
        final AtomicInteger budget = new AtomicInteger();
        final AtomicInteger read = new AtomicInteger();

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            int count = Math.min(size, budget.get() - read.get());
            for (int i = 0; i < count; i++) {
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (read.get() + i) / 44100.0));
            }
            read.addAndGet(Math.max(count, 0));
            return Math.max(count, 0);
        }
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordedNoteIsAnMp3WithoutThePausedPartAndThePlayerPlaysIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ToneSource tone = new ToneSource();
        ShadowAudioRecord.setSource(tone);
        AudioRecorder recorder = new AudioRecorder(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));

        recorder.start("7", "3", "5");
        assertTrue(recorder.isRecording());
        assertTrue(recorder.getFilePath().endsWith("/example_maker/book7/3/page5/" + recorder.getFileName() + ".mp3"));
        assertEquals(new File(recorder.getFilePath()).getParent(), recorder.getRecordDir());
        tone.budget.set(22050);
        waitFor(() -> tone.read.get() == 22050);

        recorder.pause();
        Thread.sleep(50);
        tone.budget.set(44100);
        Thread.sleep(200);
        assertEquals("nothing is read while paused", 22050, tone.read.get());
        recorder.resume();
        waitFor(() -> tone.read.get() == 44100);
        recorder.stop();
        recorder.controller.videoThread.join(5000);
        assertFalse(recorder.controller.videoThread.isAlive());

        byte[] mp3 = Files.readAllBytes(new File(recorder.getFilePath()).toPath());
        long durationMs = mp3DurationMs(mp3);
        // the encoder keeps its last frames: JNIMp3Encode has no flush
        assertTrue("about one second of sound, got " + durationMs + " ms", durationMs > 850 && durationMs <= 1000);

        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg)));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorder.getFilePath()),
                new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        AudioPlayer player = new AudioPlayer();
        player.play(recorder.getFilePath(), handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(12003, messages.get(0).what);
        assertEquals((int) durationMs, messages.get(0).obj);
        player.stop();
    }

    /** Milliseconds of sound in an mp3 (MPEG-1 or 2, layer III), walking from frame header to frame header. */
    static long mp3DurationMs(byte[] data) {
        int[][] kbps = {{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
                {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
        int[][] rates = {{44100, 48000, 32000}, {22050, 24000, 16000}};
        double seconds = 0;
        int i = 0;
        while (i + 4 <= data.length) {
            if ((data[i] & 0xFF) != 0xFF || (data[i + 1] & 0xF6) != 0xF2) {
                throw new AssertionError("no mp3 frame at byte " + i);
            }
            int mpeg2 = (data[i + 1] & 0x08) == 0 ? 1 : 0;
            int bitrate = kbps[mpeg2][(data[i + 2] >> 4) & 0x0F] * 1000;
            int rate = rates[mpeg2][(data[i + 2] >> 2) & 3];
            seconds += (mpeg2 == 1 ? 576.0 : 1152.0) / rate;
            i += (mpeg2 == 1 ? 72 : 144) * bitrate / rate + ((data[i + 2] >> 1) & 1);
        }
        return Math.round(seconds * 1000);
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
