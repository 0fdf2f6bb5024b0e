/*
 * Opens a MediaMetadataRetriever for each call, reads metadata or frames, and releases it in
 * finally. Release errors are caught, so they never replace the result. Failures to open or read
 * give 0 or null entries instead of exceptions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * 读取视频文件的时长和画面。
 */
public class VideoUtils {
    private static final VideoUtils INSTANCE = new VideoUtils();

    public static VideoUtils getInstance() {
        return INSTANCE;
    }

    /** 时长（毫秒），读不出时为 0 */
    public long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is milliseconds as text; a missing value gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            release(retriever);
        }
    }

    /** 各个时间点（秒）的画面，与 times 等长，取不到的为 null */
    public Bitmap[] getFrames(String path, long[] times) {
        // If an exception occurs, the remaining entries stay null and frames already read are
        // kept.
        Bitmap[] frames = new Bitmap[times.length];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            for (int i = 0; i < times.length; i++) {
                // Seconds become microseconds, so 3 becomes 3,000,000. CLOSEST_SYNC takes the
                // nearest sync frame, which may not match the exact time.
                frames[i] = retriever.getFrameAtTime(times[i] * 1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
