package unnamed;

/**
 * VideoRecorder 向录屏前端（PenRecorder）的回调。
 */
public interface RecordCallback {

    /** 已录制的整秒数 */
    void onTime(int seconds);

    void onStateChanged(RecordState state);

    /** 取走一帧 ARGB 像素，尚无新帧时返回 null */
    int[] takePixels();

    /** 编码进度 0–100，大于 100 表示编码结束，小于等于 0 表示失败 */
    void onProgress(int percent);
}
