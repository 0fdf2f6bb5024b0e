/*
 * Builds a 40×60 BookView with a page image, a picture layer and a note layer, and feeds
 * Robolectric's AudioRecord at real-time pace. PenRecorder then draws frames through its engine,
 * takes sound from the microphone, and reports states and the saved path to Listener. The first
 * test goes through refusal, start, double start, pause, resume, stop and save, then cancels a
 * second recording. The other two tests check VideoRecorder's size scaling and ChoiceDialog's
 * buttons. waitFor idles the main looper while it polls, so callbacks posted there run during the
 * wait.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ralsato.smartbook.bluetooth_pen.BookView;
import com.ralsato.smartbook.bluetooth_pen.NoteDrawView;
import com.ralsato.smartbook.bluetooth_pen.PictureDrawView;
import com.ralsato.smartwriting.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import standin.media.AviMedia;

/** The page video: PenRecorder draws the book view's layers and records them with the microphone. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {

    /** Stands where the reader stands. */
    static class Listener implements RecorderListener {
        /**
         * States in the order the recorder reports them; the test checks only which ones appear.
         */
        final List<RecordState> states = new ArrayList<>();
        /**
         * Written by the recorder's callback and polled by the test thread, so it is volatile.
         */
        volatile String saved;

        @Override
        public boolean onRecordState(RecordState state, String tip) {
            states.add(state);
            return false;
        }

        @Override
        public void onRecordFinished(String path) {
            saved = path;
        }

        @Override
        public void onRecordError(int code) {
        }

        @Override
        public boolean onRecordTimeChange(Date duration) {
            return false;
        }

        @Override
        public void onRecordLimit() {
        }
    }

    private Activity activity;
    private BookView book;

    @Before
    public void setUp() {
        // the microphone gives sound at its real pace
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // Sleeping size*1000/88200 ms makes each read last as long as its bytes at
                    // 88200 bytes a second; 4410 bytes take 50 ms. Sound therefore grows with wall
                    // time, as the frames do. An interrupted read returns 0 bytes.
                    Thread.sleep(size * 1000L / 88200);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        book = new BookView(activity);
        ImageView page = new ImageView(activity);
        NoteDrawView notes = new NoteDrawView(activity, 40, 60);
        PictureDrawView pictures = new PictureDrawView(activity, 40, 60);
        book.addView(page);
        book.addView(pictures);
        book.addView(notes);
        book.setRootImageView(page);
        book.setPictureDrawView(pictures);
        book.setNoteDrawView(notes);
        // Exact 40×60 measure and layout give the frames the size that the saved video is checked
        // against.
        book.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        book.layout(0, 0, 40, 60);
    }

    @After
    public void tearDown() {
        // Removes the sleeping source so it does not slow other tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void pageVideoIsRecordedPausedAndSavedThenACancelledOneLeavesNoFile() throws Exception {
        PenRecorder recorder = new PenRecorder(activity, book);
        Listener listener = new Listener();
        recorder.setRecordListener(listener);
        // No storage or microphone permission is granted yet, so the start is refused.
        assertEquals("refused without storage and microphone", RecordState.RESISTANCE, recorder.startRecording());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        assertEquals(RecordState.START, recorder.startRecording());
        assertTrue(recorder.isRecording());
        assertEquals("a second start while recording", RecordState.ERROR, recorder.startRecording());
        waitFor(() -> recorder.engine.getFrameCount() >= 30);
        recorder.pauseRecording(true, null);
        assertTrue(recorder.isPaused());
        int pausedAt = recorder.engine.getFrameCount();
        // Frame count must not move during 200 ms of pause.
        Thread.sleep(200);
        assertEquals("no frames while paused", pausedAt, recorder.engine.getFrameCount());
        recorder.pauseRecording(false, null);
        waitFor(() -> recorder.engine.getFrameCount() >= 40);
        recorder.stopRecording();
        waitFor(() -> listener.saved != null);

        AviMedia video = AviMedia.read(listener.saved);
        assertEquals(40, video.width);
        assertEquals(60, video.height);
        assertTrue("40 frames and more", video.frames.size() >= 40);
        // Sound length at 88200 bytes a second: 176400 bytes give 2000 ms. It must be within 50 ms
        // of the video's picture duration.
        long soundMs = video.soundBytes * 1000 / 88200;
        assertTrue("sound as long as the pictures: " + video.durationMs() + " / " + soundMs, Math.abs(video.durationMs() - soundMs) <= 50);
        assertTrue(listener.states.containsAll(List.of(RecordState.PAUSE, RecordState.CONTINUE, RecordState.END, RecordState.SAVING)));

        PenRecorder next = new PenRecorder(activity, book);
        Listener cancelled = new Listener();
        next.setRecordListener(cancelled);
        assertEquals(RecordState.START, next.startRecording());
        waitFor(() -> next.engine.getFrameCount() >= 5);
        // The path is read before cancelling. The engine's frame count returning to 0 marks the
        // cancel as done, after which the new file must be gone and the first one still there.
        String file = next.getFilePath();
        next.deleteTempFile();
        waitFor(() -> next.engine.getFrameCount() == 0);
        assertFalse("a cancelled recording leaves no file", new File(file).exists());
        assertNull(cancelled.saved);
        assertTrue(new File(listener.saved).exists());
    }

    @Test
    public void videoSizeKeepsTheShortSideAt720AtMostAndEven() {
        VideoRecorder engine = new VideoRecorder(null);
        // 1920×1080 has short side 1080, scaled to 720 by two thirds, so the long side is 1280.
        // 800×480 is kept as it is. For 1081×1921, 1921·720/1081 is about 1279.5, and the asserted
        // 1278 is the even value below it.
        engine.setVideoSize(1920, 1080);
        assertEquals(1280, engine.getVideoWidth());
        assertEquals(720, engine.getVideoHeight());
        engine.setVideoSize(800, 480);
        assertEquals("a small landscape view is not enlarged", 800, engine.getVideoWidth());
        assertEquals(480, engine.getVideoHeight());
        engine.setVideoSize(1081, 1921);
        assertEquals(720, engine.getVideoWidth());
        assertEquals(1278, engine.getVideoHeight());
    }

    /**
     * Polls every 10 ms, idling the main looper each pass, and fails with an AssertionError after
     * 20 seconds.
     */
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

    @Test
    public void theRecordChoiceButtonsDoWhatTheirLabelsSay() {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        ChoiceDialog dialog = new ChoiceDialog(reader, R.style.RecordDialogTheme);
        List<Integer> chosen = new ArrayList<>();
        dialog.setListener((status, message) -> chosen.add(status));
        // For each label the dialog is shown again and whichever of the two buttons carries that
        // label is clicked, so the check does not rely on which id holds which text. Statuses
        // collect in click order.
        for (int label : new int[]{com.ralsato.smartbook.R.string.dlg_record_save, com.ralsato.smartbook.R.string.dlg_record_del}) {
            dialog.show();
            for (int id : new int[]{com.ralsato.smartbook.R.id.button_takephoto, com.ralsato.smartbook.R.id.button_remove}) {
                android.widget.Button button = dialog.findViewById(id);
                if (button.getText().toString().equals(reader.getString(label))) {
                    button.performClick();
                }
            }
        }
        // 110003 stops and saves the video, 110005 deletes it
        assertEquals(List.of(110003, 110005), chosen);
    }
}
