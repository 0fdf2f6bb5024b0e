/*
 * Records an mp4 from pixel snapshots supplied by RecordCallback and from 44.1 kHz mono microphone
 * audio, both handed to RecordAdaptor. startRecording resets and creates the buffers and opens the
 * output file, then runs three workers: AudioCaptureTask fills audioBuffer, mRecordTimerTask
 * converts each snapshot into BGR bytes in imageBuffer and adds one flag to mImageWaitFlags, and
 * RecordLoopTask drains both into the adaptor. The workers coordinate through the recording,
 * paused and frameCount fields and the shared buffers. stopRecording ends capture; RecordLoopTask
 * keeps encoding until drained, then release finishes the file. imageBuffer takes its frame size
 * from the video size when first created, so setVideoSize belongs before the first start.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.robotpen.record.module.RecordAdaptor;

import com.ralsato.commonlibrary.time.TimeTools;
import com.ralsato.commonlibrary.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 录制视频管理类
 */
public class VideoRecorder {

    public static final String TAG = "ut";
    /**
     * 2048 bytes is 1024 samples of 16-bit mono audio, about 23 ms at 44100 Hz; capture and
     * encoding both move audio in chunks of this size.
     */
    private static final int AUDIO_BUFFER_READ_SIZE = 2048;
    public String outputDir = BookPaths.VIDEO_DIR_PATH;
    /**
     * Counts unpaused timer ticks; audio capture waits while it is zero, startRecording refuses
     * while it is above zero, and only release sets it back to 0.
     */
    public int frameCount = 0; // 帧计数
    public int frameRate = 23; // 帧率
    /**
     * Set to 1000 / getFps(frameRate) with whole-number division, e.g. 43 ms if getFps returns 23.
     */
    public long frameIntervalMs; // 帧间隔

    public RecordAdaptor recordAdaptor;
    public AudioRecord audioRecord;
    public AudioCaptureTask audioCaptureTask;

    public Handler uiHandler;
    public RecordCallback callback;
    public boolean paused = false;
    public boolean recording = false;
    public boolean canceled = false;
    public boolean debug = false;

    /** 是否处于暂停状态 */
    public boolean isPaused() {
        return paused;
    }

    public String fileSuffix = ".mp4";
    public String fileName = null;
    public String filePath;

    public ScheduledExecutorService scheduler;

    public VideoRecorder(RecordCallback callback) {
        this.callback = callback;
        // The no-argument Handler binds to the Looper of the constructing thread, so
        // callback.onTime and onStateChanged run on that thread while the timer thread only posts
        // messages.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TIME_NOTIFY:
                        if (isDebug()) {
                            String message = "handleMessage run seconds=" + msg.arg1;
                        }
                        VideoRecorder.this.callback.onTime(msg.arg1);
                        break;
                    case MSG_NO_IMIDATE:
                        VideoRecorder.this.callback.onStateChanged(RecordState.RESISTANCE);
                        break;
                    default:
                        break;
                }
            }

        };
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public boolean isRecording() {
        return recording;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameRate(int rate) {
        frameRate = rate;
    }

    public int videoWidth;
    public int videoHeight;

    /**
     * 根据录制时的图片宽高来设置输出视频的大小
     */
    public void setVideoSize(int width, int height) {
        // Caps the shorter side at maxLineSize, keeping the aspect ratio, then rounds both sides
        // down to even. With maxLineSize 720, 1920x1080 gives height 720 and width 720/1080*1920 =
        // 1280, and 721x480 is not scaled but becomes 720x480.
        int maxLineSize = VideoQuality.getMaxLineSize(frameRate);

        videoWidth = width;
        videoHeight = height;
        if (width > height) {
            if (height > maxLineSize) {
                videoHeight = maxLineSize;
                videoWidth = (int) (((float) maxLineSize / height) * width);
            }
        } else {
            if (width > maxLineSize) {
                videoWidth = maxLineSize;
                videoHeight = (int) (((float) maxLineSize / width) * height);
            }
        }
        // 取偶数
        if (videoWidth % 2 != 0)
            videoWidth -= 1;
        if (videoHeight % 2 != 0)
            videoHeight -= 1;
        if (debug) {
            String message = "VideoWidth:" + videoWidth + ",VideoHeight:" + videoHeight;
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 暂停或继续录制
     *
     * @param paused true:暂停,false:继续
     */
    public void setPaused(boolean paused) {
        if (debug) {
            String message = "setIsPause :" + paused;
        }
        this.paused = paused;
    }

    /** 初始化音频录制相关对象 */
    public final void initAudio() {
        // 音频设置
        int minBufSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (debug) {
            String message = "initAudioRecord minbuffer size:" + minBufSize;
        }
        // Created once and reused by later recordings: 44100 Hz, mono, 16-bit PCM, with the
        // platform's minimum buffer size.
        if (audioRecord == null)
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufSize);
        if (audioBuffer == null)
        {
            audioBuffer = new AudioBuffer();
            // Once 2 MiB have been read from the audio buffer, the consumed bytes are dropped, so
            // it does not keep growing for the whole recording.
            audioBuffer.flushThreshold = 2 * 1024 * 1024;
        }
    }

    /** 录制音频数据 */
    public class AudioCaptureTask implements Runnable {
        public boolean running = false;

        @Override
        public void run() {
            if (audioRecord != null) {
                audioRecord.startRecording();
                running = true;
                byte[] readBuf = new byte[AUDIO_BUFFER_READ_SIZE];
                while (isRecording()) {
                    // Capture waits for the first video tick and stops while paused, so audio
                    // accumulates only while frames are being taken; the 1 ms sleep keeps the wait
                    // from spinning.
                    if (paused || frameCount <= 0) {
                        try {
                            Thread.sleep(1);// 休眠一会儿，等待画面开始或继续
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 先读数据
                        int count = audioRecord.read(readBuf, 0, AUDIO_BUFFER_READ_SIZE);
                        // The read blocks, so recording is checked again, which keeps a chunk read
                        // after a stop out of the buffer.
                        if (count > 0 && isRecording()) {
                            try {
                                audioBuffer.append(readBuf);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                audioRecord.stop();
                running = false;
            }
        }

    }

    /** 录制图片数据 */
    public TimerTask mRecordTimerTask = new TimerTask() {
        @Override
        public void run() {
            long begin = System.currentTimeMillis();
            if (isDebug()) {
                String startMessage = "========>  mRecordTimerTask time start is:" + begin;
                String countMessage = "mRecordTimerTask mTimerNum:" + getFrameCount();
            }
            // Elapsed seconds come from ticks, not the clock: 230 ticks with getFps 23 give 10.
            // The message is also sent while paused, so the shown time stays where it was.
            int seconds = frameCount / VideoQuality.getFps(frameRate);
            if (isDebug()) {
                String message = "RecordTimerTask run seconds=" + seconds;
            }
            Message msg = Message.obtain(uiHandler, MSG_TIME_NOTIFY);
            msg.arg1 = seconds;
            msg.sendToTarget();

            boolean drawLastBmp = true;
            if (!paused) {
                if (isDebug()) {
                    String message = "RecordTimerTask num:" + frameCount + ",mImageWaitCount:" + mImageWaitFlags.size();
                }
                // A null snapshot, or a full imageBuffer, records a false flag: the tick still
                // counts, but no frame bytes are stored.
                int[] bmpPixels = callback.takePixels();
                if (bmpPixels == null) {
                    drawLastBmp = false;
                } else {
                    drawLastBmp = hasBufferSpace() && imageBuffer.appendPixels(bmpPixels);
                }

                // One flag per unpaused tick, in order; RecordLoopTask removes them from the front
                // and reads one frame from imageBuffer for each true flag.
                mImageWaitFlags.add(drawLastBmp);

                frameCount++;
                if (isDebug()) {
                    String message = "<========  mRecordTimerTask time elapsed is:" + (System.currentTimeMillis() - begin);
                }
            }
        }
    };

    public final void initBuffers()
    {
        paused = false;
        // After shutdownNow in stopRecording the scheduler rejects new tasks, so a start after a
        // stop needs a new one.
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(1);
        }
        if (recordAdaptor == null) {
            recordAdaptor = new RecordAdaptor();
        }

        // Created once with width*height*3 bytes per frame, e.g. 1280x720 gives 2,764,800;
        // appendPixels rejects snapshots whose pixel count does not match this.
        if (imageBuffer == null)
        {
            imageBuffer = new ImageBuffer();
            imageBuffer.setFrameSize(getVideoWidth() * getVideoHeight() * 3);
        }
    }

    public boolean hasBufferSpace() {
        // True when no buffer exists yet or its byte count is below maxSize (ten frames); frames
        // already read still count until the buffer compacts.
        if (imageBuffer == null || 
            (imageBuffer != null && (imageBuffer.size() < imageBuffer.maxSize))) {
            return true;
        } else {
            return  false;
        }
    }


    public void resetBuffers()
    {
        if (audioBuffer != null)
        {
            audioBuffer.reset();
        }
        if (imageBuffer != null)
        {
            imageBuffer.reset();
        }
        mImageWaitFlags.clear();
    }

    /**
     * 开始录制
     *
     * @return 状态值: 1：开始录制 2：当前正在录制 3：输出目录为空 4：输出目录无效 0：其他错误
     */
    public int startRecording() {
        // frameCount returns to 0 only in release, after RecordLoopTask has finished, so a new
        // start is refused until the previous file is finished.
        if (!recording && frameCount <= 0) {

            resetBuffers();

            initBuffers();
            initAudio();
            int ret = prepareOutput();
            // A result of 0 means the adaptor started; -1 and -2 map to 3 and 4, and any other
            // value maps to 0.
            if (ret == 0) { // 开始录制
                recording = true;
                // A capture task still running from the previous recording is kept and no second
                // thread is started; otherwise a fresh task gets its own thread.
                if (audioCaptureTask == null || !audioCaptureTask.running) {
                    audioCaptureTask = new AudioCaptureTask();
                }
                if (!audioCaptureTask.running) {
                    Thread audioThread = new Thread(audioCaptureTask);
                    audioThread.start();
                }

                // 定时录制图片
                frameIntervalMs = (long) 1000 / VideoQuality.getFps(frameRate);
                scheduler.scheduleAtFixedRate(mRecordTimerTask, 0, frameIntervalMs, TimeUnit.MILLISECONDS);
                // 开始合成视频
                new RecordLoopTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return 1;
            } else if(ret == -1) {
                return 3;
            } else if(ret == -2) {
                return 4;
            } else {
                return 0;
            }
        } else {
            return  2;
        }
    }

    /** 准备mp4输出文件 */
    public final int prepareOutput() {
        int ret = -1;
        if (outputDir == null || outputDir.isEmpty()) {
            return ret;
        }
        if(!outputDir.endsWith("/")) {
            outputDir = outputDir + "/";
        }
        File outDir = new File(outputDir);
        outDir.mkdirs();
        if (outDir.isDirectory()) {

            recordAdaptor.setVideoFormat(VideoQuality.getFps(frameRate), getVideoWidth(), getVideoHeight(), getVideoWidth(), getVideoHeight());

            // When fileName names a file that already exists in outputDir, the adaptor starts in
            // continue mode on it; otherwise fileName is replaced by the current milliseconds plus
            // fileSuffix.
            if (!TextUtils.isEmpty(fileName)) {
                filePath = outputDir + fileName;
                File f = new File(filePath);
                if (f.exists()) { // 文件已存在，断点续录
                    recordAdaptor.setIsContinue(1);
                    ret = recordAdaptor.start(filePath);
                    return ret;
                }
            }

            fileName = TimeTools.getNowMills() + fileSuffix;
            filePath = outputDir + fileName;

            ret = recordAdaptor.start(filePath);
        } else {
            ret = -2;
        }
        return ret;
    }

    /** 释放相关资源 */
    public final void release() {
        recordAdaptor.end();

        frameCount = 0;
        resetBuffers();

        // The encoding loop caps its progress at 100, so 101 is a value it never publishes and
        // marks that the file is finished.
        callback.onProgress(101);

        fileName = null;
    }

    /** 停止录制 */
    public void stopRecording() {
        // Only the flags and the scheduler change here; the capture thread and RecordLoopTask see
        // recording false and wind down on their own, and shutdownNow tries to interrupt a tick
        // that is running.
        recording = false;
        paused = false;

        if(!scheduler.isShutdown()) {
            scheduler.shutdownNow();
        }
    }

    /** 压制视频 */
    public class RecordLoopTask extends AsyncTask<Void, Integer, Integer> {
        /**
         * Keeps the loop going after recording ends until the buffered data is drained.
         */
        public boolean running = true;
        public byte[] audioChunk = new byte[AUDIO_BUFFER_READ_SIZE];

        @Override
        public Integer doInBackground(Void... params) {
            boolean firstFrame = true;
            int percent = 0;
            while (isRecording() || running) {
                // encoding
                if(recordAdaptor.getTimeDifference() > 0) {
                    // A positive getTimeDifference from the adaptor selects an audio step; zero or
                    // less selects a frame step.
                    byte[] pcmData = readAudioChunk();
                    if(pcmData != null) {
                        recordAdaptor.appendAudio(pcmData);
                    }
                } else {
                    byte[] frameBytes = null;

                    if (mImageWaitFlags.size() > 0 && mImageWaitFlags.get(0) != null) {
                        boolean hasImage = mImageWaitFlags.remove(0);
                        if (hasImage)
                        {
                            if (imageBuffer.frameSize > 0 && 
                                imageBuffer.readPos + imageBuffer.frameSize <= imageBuffer.size())
                            {
                                frameBytes = imageBuffer.readFrame();
                            }
                        }
                        // In this branch null frames are skipped until one real frame has been
                        // appended; after that, null is passed for each tick whose frame is
                        // missing.
                        if (firstFrame)
                        {
                            if (frameBytes != null)
                            {
                                recordAdaptor.appendBGR24(frameBytes);
                                firstFrame = false;
                            }
                        }
                        else
                        {
                            recordAdaptor.appendBGR24(frameBytes);
                        }
                    } else { // 图片比较少 等待新的图片
                        // After a stop with no pending flags, the loop ends once less than one
                        // audio chunk is left; until then a null frame is appended on each frame
                        // step.
                        if (!isRecording())
                        {
                            if (audioBuffer.readPos + AUDIO_BUFFER_READ_SIZE > audioBuffer.size())
                            {
                                running = false;
                            }
                            else
                            {
                                recordAdaptor.appendBGR24(null);
                            }
                        }
                    }
                }
                if (!isRecording()) {
                    // The share of ticks whose flags have been consumed: 230 ticks with 23 pending
                    // give 90. With no ticks, 0/0 gives NaN, which casts to 0.
                    percent = (int) (((float) (frameCount - mImageWaitFlags.size()) / frameCount) * 100); // 送入的图片数 经过编码后的图片数
                    publishProgress(percent < 100 ? percent : 100);
                }
            }
            if(isDebug()) {
                String imageSizeMessage = "record end mImageBuffers size:" + imageBuffer.size();
                String audioSizeMessage = "record end mAudioBuffers size:" + audioBuffer.size();
            }
            // A canceled recording's file is deleted after encoding, and the flag is cleared for
            // the next recording.
            if (canceled) {
                boolean isdel = FileUtils.deleteFile(filePath);
                if (debug) {
                    String message = "MergeVideoTask user canceled record and delfile ret : " + isdel;
                }
                canceled = false;
            }

            return percent;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            callback.onProgress(values[0]);
        }

        @Override
        public void onPostExecute(Integer result) {
            release();
        }

        public final byte[] readAudioChunk()
        {
             if (audioBuffer != null && 
                 audioBuffer.size() >= audioBuffer.readPos + AUDIO_BUFFER_READ_SIZE)
             {
                return audioBuffer.readChunk(AUDIO_BUFFER_READ_SIZE);
             }
             
             // While recording, the encoder waits for more captured audio.
             if (isRecording()) {
                return null;
             }

             // After a stop, when less than one chunk is buffered, this 2048-byte array is
             // returned instead; nothing ever writes to it, so it holds only zeros.
             return audioChunk;
        }
    }

    /**
     * Growable byte queue: writes append at count, reads copy forward from readPos, and read bytes
     * stay in buf until discardBefore compacts it. Reads and writes both go through the
     * synchronized transferData, so the capture and encoding threads never interleave.
     */
    public class AudioBuffer extends ByteArrayOutputStream
    {
        public int readPos = 0; 
        public int flushThreshold = Integer.MAX_VALUE;
        public int maxSize = Integer.MAX_VALUE;
        public AudioBuffer()
        {

        }

        public int append(byte[] srcData)
        {
            transfer(srcData, 0);
            return srcData.length;
        }

        /**
         * Drops bytes before start and shifts readPos back by the same amount, e.g. count 3000,
         * readPos 2500 and start 2500 leave 500 bytes with readPos 0.
         */
        public final synchronized int discardBefore(int start)
        {
            if (isDebug())
            {
                String message = "audio buffer reset:" + start;
            }
            if (start >= count)
            {
                reset();
                readPos = 0;
            }
            else
            {
                buf = Arrays.copyOfRange(buf, start, count);
                count = buf.length;
                readPos -= start;
            }
            return count;
        }

        @Override
        public synchronized void reset()
        {
            super.reset();
            readPos = 0;
        }

        public byte[] readChunk(int len)
        {
            return transfer(null, len);
        }

        public synchronized byte[] transfer(byte[] data, int len)
        {
            return transferData(data, readPos, len, true);
        }

        public synchronized byte[] transferData(byte[] data, int start, int len, boolean consume)
        {
            if (data != null)
            {
                // At or above maxSize the whole write is skipped and the data is dropped.
                if (count < maxSize)
                {
                    try {
                        write(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            else if (len > 0)
            {
                if (isDebug())
                {
                    String message = "readBuffer count:" + count + ",start:" + start + ",len:" + len;
                }
                data = Arrays.copyOfRange(buf, start, start + len);
                if (consume)
                {
                    readPos += len;
                    // For images flushThreshold is 8 frames, so when the eighth frame has been
                    // read, all read frames are dropped.
                    if (readPos >= flushThreshold)
                    {
                        discardBefore(readPos);
                    }
                }
            }

            return data;
        }
    }

    public class ImageBuffer extends AudioBuffer
    {
        public int frameSize = 0;
        /**
         * Reused for every snapshot; write copies it into the buffer, so reusing it does not
         * change frames already stored.
         */
        public byte frameBytes[];

        public boolean appendPixels(int[] bmpPixels) {
            // Each pixel takes 3 bytes, so a 1280x720 frame (frameSize 2,764,800) must have
            // 921,600 pixels.
            if (bmpPixels == null || bmpPixels.length * 3 != frameSize) {
                return false;
            }

            for (int m = 0; m < bmpPixels.length; m++) {
                // From an ARGB int the low byte is blue, the next green, then red; alpha is
                // dropped, which gives BGR24 order.
                frameBytes[m * 3 + 0] = (byte) (bmpPixels[m] & 0xff);// B
                frameBytes[m * 3 + 1] = (byte) ((bmpPixels[m] >> 8) & 0xff);// G
                frameBytes[m * 3 + 2] = (byte) ((bmpPixels[m] >> 16) & 0xff);// R
            }
            append(frameBytes);

            return true;
        }


        public void setFrameSize(int size)
        {
            frameSize = size;
            // Compacting after 8 frames read, with a 10-frame cap, keeps at most ten frames in
            // memory, counting frames read but not yet dropped.
            flushThreshold = frameSize * 8;
            maxSize = frameSize * 10;
            frameBytes = new byte[size];
        }


        public byte[] readFrame() {
            return readChunk(frameSize);
        }
    }

    private static final int MSG_TIME_NOTIFY = 1001;
    private static final int MSG_NO_IMIDATE = 1002;
    /**
     * Synchronized because the timer thread adds flags while RecordLoopTask removes them.
     */
    public List<Boolean> mImageWaitFlags = Collections.synchronizedList(new ArrayList<Boolean>());

    public AudioBuffer audioBuffer;
    public ImageBuffer imageBuffer;
}
