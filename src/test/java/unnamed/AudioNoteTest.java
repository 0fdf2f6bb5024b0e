/*
 * Covers audio notes from both ends. In the first test, ToneSource feeds a metered tone through
 * Robolectric's AudioRecord to AudioRecorder, and mp3DurationMs measures the resulting mp3 by
 * walking its frame headers. The measured duration is then registered with ShadowMediaPlayer so
 * that AudioPlayer can report it. In the second test, a note saved through RecordDao, made of a
 * silent mp3 and a pen-dot track file, is opened from the notes list by a simulated tap. The
 * player activity it starts is then checked for sound, page and replayed track.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.mp3lame.JNIMp3Encode;
import com.ralsato.smartbook.DB.RecordDao;
import com.ralsato.smartbook.bean.PenDotBean;
import com.ralsato.smartbook.bean.RecordBean;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.activity.MyPregnantRecordActivity;
import com.ralsato.smartwriting.activity.PregnantRecordPlayActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Audio notes: the mic through AudioRecorder into an mp3; my notes list and the note player. */
@RunWith(RobolectricTestRunner.class)
public class AudioNoteTest {

    /** A 440 Hz tone, handed out only as far as the budget goes; then the mic has nothing new. */
    static class ToneSource implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The test thread raises budget while the recording thread advances read. Because both are
         * atomic, each thread sees the other's latest value.
         */
        final AtomicInteger budget = new AtomicInteger();
        final AtomicInteger read = new AtomicInteger();

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            // Hands out at most what the budget allows beyond what was already read. When the
            // budget lags behind read, the count goes negative and is clamped to 0 below, so the
            // recorder gets no samples.
            int count = Math.min(size, budget.get() - read.get());
            for (int i = 0; i < count; i++) {
                // The phase uses the running sample index, so the sine continues smoothly across
                // reads. At 44100 samples a second, 22050 samples is half a second.
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (read.get() + i) / 44100.0));
            }
            read.addAndGet(Math.max(count, 0));
            return Math.max(count, 0);
        }
    }

    @After
    public void tearDown() {
        // Clears the source so that a later test's AudioRecord does not read this tone.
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
        // The start arguments "7", "3" and "5" become the book7/3/page5 folders of the file path.
        assertTrue(recorder.getFilePath().endsWith("/example_maker/book7/3/page5/" + recorder.getFileName() + ".mp3"));
        assertEquals(new File(recorder.getFilePath()).getParent(), recorder.getRecordDir());
        tone.budget.set(22050);
        SignedIn.await(() -> tone.read.get() == 22050);

        recorder.pause();
        // The sleep lets the recorder settle into its pause before more budget is released. Read
        // must then stay at 22050 despite the 200 ms wait.
        Thread.sleep(50);
        tone.budget.set(44100);
        Thread.sleep(200);
        assertEquals("nothing is read while paused", 22050, tone.read.get());
        recorder.resume();
        SignedIn.await(() -> tone.read.get() == 44100);
        recorder.stop();
        // Joining the recording thread ensures the mp3 is fully written before its bytes are read.
        // In total, 44100 samples, one second of sound, were handed out.
        recorder.controller.videoThread.join(5000);
        assertFalse(recorder.controller.videoThread.isAlive());

        byte[] mp3 = Files.readAllBytes(new File(recorder.getFilePath()).toPath());
        long durationMs = mp3DurationMs(mp3);
        // the encoder keeps its last frames: JNIMp3Encode has no flush
        assertTrue("about one second of sound, got " + durationMs + " ms", durationMs > 850 && durationMs <= 1000);

        List<Message> messages = new ArrayList<>();
        // Each message is copied with Message.obtain, because Android recycles a Message once its
        // handler returns.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg)));
        // ShadowMediaPlayer only plays a data source it has media info for; the measured duration
        // becomes the duration the player reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorder.getFilePath()),
                new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        AudioPlayer player = new AudioPlayer();
        player.play(recorder.getFilePath(), handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // After the looper runs, the first message the player sends carries what 12003 and the
        // duration as its obj.
        assertEquals(12003, messages.get(0).what);
        assertEquals((int) durationMs, messages.get(0).obj);
        player.stop();
    }

    @Test
    public void myAudioNotesOpenTheNotePlayingItsSoundAndReplayingItsPenTrack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.id = "21";
        // The saved user id matches the note's userId, 21.
        UserInfoProvider.saveUserInfo(app, user);
        File mp3 = new File(app.getFilesDir(), "note.mp3");
        JNIMp3Encode encoder = new JNIMp3Encode();
        encoder.init(1, 44100, 32);
        // 44100 zero samples make a silent mp3 of about one second.
        Files.write(mp3.toPath(), encoder.encode(new short[44100], 44100));
        encoder.destroy();
        ArrayList<PenDotBean> track = new ArrayList<>();
        // The four dots form one stroke, down, move, move, up. Their x runs from 10 to 13 as the
        // list grows, and all are on page 3.
        for (int type : new int[]{0, 1, 1, 2}) {
            PenDotBean dot = new PenDotBean();
            dot.pageId = 3;
            dot.nType = type;
            dot.PointX = 10 + track.size();
            dot.PointY = 20;
            track.add(dot);
        }
        String trackPath = new File(app.getFilesDir(), "note.txt").getPath();
        PenDotFileWriter.write(track, trackPath);
        RecordBean note = new RecordBean();
        note.setUserId("21");
        note.setName("笔记");
        note.setPath(mp3.getPath());
        note.setPenTrackName(trackPath);
        note.setBookId(33);
        note.setBookSize("11");
        note.setMyBookId("330");
        note.setCreateTime("1");
        RecordDao.insertRecord(note);
        long durationMs = mp3DurationMs(Files.readAllBytes(mp3.toPath()));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));

        MyPregnantRecordActivity list = Robolectric.buildActivity(MyPregnantRecordActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvRecord);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rows.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, both 5 px inside the first row, make a tap. The tap must
        // start PregnantRecordPlayActivity, and that intent is then reused to build the player.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PregnantRecordPlayActivity.class.getName(), play.getComponent().getClassName());

        PregnantRecordPlayActivity player = Robolectric.buildActivity(PregnantRecordPlayActivity.class, play).setup().get();
        // the pen track is replayed onto the page up to its last dot (x 13)
        SignedIn.await(() -> player.player.isPlaying() && Math.abs(PenStrokeDrawer.first_pointx - 13.1f) < 0.001f);
        assertEquals(player.formatTime((int) durationMs), player.mtvAudioTotal.getText().toString());
        // currentPageId comes from the track's pageId, 3.
        assertEquals(3, player.currentPageId);
        player.onClickView(player.mllPlayPause);
        assertFalse(player.player.isPlaying());
    }

    /** Milliseconds of sound in an mp3 (MPEG-1 or 2, layer III), walking from frame header to frame header. */
    static long mp3DurationMs(byte[] data) {
        // Bitrate tables in kbps, indexed by the header's upper nibble of byte 2. Row 0 is MPEG-1
        // and row 1 is MPEG-2; the sample-rate rows below follow the same order.
        int[][] kbps = {{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
                {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
        int[][] rates = {{44100, 48000, 32000}, {22050, 24000, 16000}};
        double seconds = 0;
        int i = 0;
        while (i + 4 <= data.length) {
            // The mask 0xF6 keeps the sync bits, the high version bit and the layer bits, and 0xF2
            // requires MPEG-1 or 2 layer III. Any other bytes, such as a leading tag, throw. The
            // loop stops once fewer than 4 bytes remain.
            if ((data[i] & 0xFF) != 0xFF || (data[i + 1] & 0xF6) != 0xF2) {
                throw new AssertionError("no mp3 frame at byte " + i);
            }
            // Version bit 0 means MPEG-2.
            int mpeg2 = (data[i + 1] & 0x08) == 0 ? 1 : 0;
            int bitrate = kbps[mpeg2][(data[i + 2] >> 4) & 0x0F] * 1000;
            int rate = rates[mpeg2][(data[i + 2] >> 2) & 3];
            // An MPEG-1 frame holds 1152 samples and an MPEG-2 frame 576. At 44100 Hz, each MPEG-1
            // frame therefore adds about 26.1 ms.
            seconds += (mpeg2 == 1 ? 576.0 : 1152.0) / rate;
            // The next header follows a frame of 144 × bitrate / rate bytes, or 72 × for MPEG-2,
            // plus the padding bit. For example, 128 kbps at 44100 gives 18432000 / 44100 = 417
            // bytes, or 418 when padded.
            i += (mpeg2 == 1 ? 72 : 144) * bitrate / rate + ((data[i + 2] >> 1) & 1);
        }
        return Math.round(seconds * 1000);
    }
}
