/*
 * Sets up the mp3 encoder from the RecordConfig, appends each encoded chunk to the output file,
 * and frees the encoder in finally however the loop ends. The loop ends when an empty array is
 * queued. It also ends after stopRecording once a one-second poll comes back empty.
 */
package unnamed;

import android.os.Handler;

import com.ralsato.mp3lame.JNIMp3Encode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 编码线程：从队列取出 PCM，用 JNIMp3Encode 编成 mp3 写入 config.getFilePath()。取到录音线程的
 * 空数组，或停止后一秒没有数据时结束。
 */
public class VideoThread extends Thread {
    private final Handler handler;
    private final BlockingQueue<short[]> queue;
    private final RecordConfig config;
    /**
     * volatile because stopRecording runs on a different thread from run.
     */
    private volatile boolean stopped;

    public VideoThread(Handler handler, BlockingQueue<short[]> queue, RecordConfig config) {
        this.handler = handler;
        this.queue = queue;
        this.config = config;
    }

    @Override
    public void run() {
        JNIMp3Encode encoder = new JNIMp3Encode();
        encoder.init(config.getChannels(), config.getSampleRate(), config.getBitRate());
        // true opens the file in append mode, so encoded data goes after any bytes already in it.
        try (FileOutputStream out = new FileOutputStream(config.getFilePath(), true)) {
            while (true) {
                short[] pcm = queue.poll(1, TimeUnit.SECONDS);
                if (pcm == null) {
                    // Data still queued when stop is requested is encoded first, since the stop
                    // flag is checked only after a poll times out.
                    if (stopped) {
                        break;
                    }
                    continue;
                }
                if (pcm.length == 0) {
                    break;
                }
                byte[] mp3 = encoder.encode(pcm, pcm.length);
                if (mp3 != null && mp3.length > 0) {
                    out.write(mp3);
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            encoder.destroy();
        }
    }

    /** 暂停时录音线程不再送数据，编码线程只是等待 */
    public void pauseRecording() {
    }

    public void resumeRecording() {
    }

    public void stopRecording() {
        stopped = true;
    }
}
