/*
 * Starts, pauses, resumes and stops a recording run by an AudioThread and a VideoThread that share
 * one queue of PCM sample arrays, the config and the handler. start checks for a config with a
 * non-empty file path and for a handler, empties the queue, then creates and starts the audio
 * thread before the video thread. The other three methods forward to both threads and do nothing
 * until start has created them.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RecordController {

    public RecordConfig config;
    public Handler handler;
    public AudioThread audioThread;
    public VideoThread videoThread;

    /**
     * Both threads get this same queue; clearing it in start keeps samples from an earlier run out
     * of a new one.
     */
    public BlockingQueue<short[]> pcmQueue = new LinkedBlockingQueue<short[]>();
    
    public RecordController(RecordConfig config, Handler handler) {
        this.config = config;
        this.handler = handler;
    }

    public void start() throws Exception {
        if (config == null)
            throw new Exception("必须设置录制所需参数!");
        if (config.getFilePath() == null || config.getFilePath().length() == 0)
            throw new Exception("参数错误， 必须指定mp3文件全路径参数!");
        if (handler == null)
            throw new Exception("必须传入句柄用于接收通知!");
        pcmQueue.clear();
        audioThread = new AudioThread(handler, pcmQueue, config);
        audioThread.start();
        videoThread = new VideoThread(handler, pcmQueue, config);
        videoThread.start();
    }

    /**
     * 暂停录制
     */
    public void pause() {
        if (audioThread != null && videoThread != null) {
            audioThread.pauseRecording();
            videoThread.pauseRecording();
        }
    }

    /**
     * 重启录制
     */
    public void resume() {
        if (audioThread != null && videoThread != null) {
            audioThread.resumeRecording();
            videoThread.resumeRecording();
        }
    }

    /**
     * 结束录制
     */
    public void stop() {
        if (audioThread != null && videoThread != null) {
            audioThread.stopRecording();
            videoThread.stopRecording();
        }
    }

}
