package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Reads a recorded video's length and frames, for the micro-video's duration and cover.
 */
public class VideoFrameExtractor {

    private static final VideoFrameExtractor INSTANCE = new VideoFrameExtractor();

    public static VideoFrameExtractor getInstance() {
        return INSTANCE;
    }

    /** The length in milliseconds, 0 when it cannot be read. */
    public long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            release(retriever);
        }
    }

    /** The frames at the given seconds; an entry is null where no frame could be read. */
    public Bitmap[] getFrames(String path, long[] seconds) {
        Bitmap[] frames = new Bitmap[seconds.length];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            for (int i = 0; i < seconds.length; i++) {
                frames[i] = retriever.getFrameAtTime(seconds[i] * 1000000L);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            release(retriever);
        }
        return frames;
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
