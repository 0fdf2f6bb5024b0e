/*
 * Holds the mp3 recording parameters that the encoder thread (VideoThread) reads. There are no
 * setters, so any value other than the defaults (44100 Hz, mono, 32 kbps) comes from subclasses or
 * same-package code writing the protected fields.
 */
package unnamed;

/**
 * mp3 录音参数：输出文件、采样率、声道数和码率（kbps）。
 */
public class RecordConfig {
    protected String filePath;
    protected int sampleRate = 44100;
    protected int channels = 1;
    protected int bitRate = 32;

    public String getFilePath() {
        return filePath;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getBitRate() {
        return bitRate;
    }
}
