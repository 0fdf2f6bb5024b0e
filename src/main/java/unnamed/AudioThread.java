/*
 * Reads 16-bit PCM from the microphone and puts copies into a shared queue for another thread to
 * consume. pauseRecording, resumeRecording and stopRecording only set volatile flags, which the
 * run loop checks on each pass. On exit, from stop or from an exception, the AudioRecord is
 * released and an empty array is offered as the end marker.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;

/**
 * 录音线程：从麦克风读取 16 位 PCM 放入队列，暂停时不读。结束时放入一个空数组，告诉编码线程
 * 数据已经完了。
 */
public class AudioThread extends Thread {
    private final Handler handler;
    private final BlockingQueue<short[]> queue;
    private final RecordConfig config;
    private volatile boolean paused;
    private volatile boolean stopped;

    public AudioThread(Handler handler, BlockingQueue<short[]> queue, RecordConfig config) {
        this.handler = handler;
        this.queue = queue;
        this.config = config;
    }

    @Override
    public void run() {
        // A channel count of 2 selects stereo; any other value records mono.
        int channelConfig = config.getChannels() == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minBufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(), channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(), channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            audioRecord.startRecording();
            // getMinBufferSize is in bytes and each sample is a 2-byte short, so 4096 bytes gives
            // a 2048-sample buffer.
            short[] buffer = new short[minBufferSize / 2];
            while (!stopped) {
                if (paused) {
                    // A short sleep keeps the paused loop from spinning the CPU.
                    Thread.sleep(10);
                    continue;
                }
                int count = audioRecord.read(buffer, 0, buffer.length);
                // paused is checked again after read returns, so samples read across a pause are
                // not queued.
                if (count > 0 && !paused) {
                    // Copying to count trims the array to the samples actually read, and the copy
                    // lets the buffer be reused. put waits if the queue has no free space.
                    queue.put(Arrays.copyOf(buffer, count));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
            // Sent in finally, so the consumer gets the end marker even when recording fails;
            // offer does not wait for free space.
            queue.offer(new short[0]);
        }
    }

    public void pauseRecording() {
        paused = true;
    }

    public void resumeRecording() {
        paused = false;
    }

    /**
     * The loop ends only after the current read returns.
     */
    public void stopRecording() {
        stopped = true;
    }
}
