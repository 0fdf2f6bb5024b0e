package unnamed;

/**
 * AudioRecorder 的 mp3 编码参数，输出路径在每次开始录音前设定。
 */
public class AudioEncoder extends RecordConfig {

    public void setOutputPath(String path) {
        this.filePath = path;
    }
}
