/*
 * Callbacks from the screen recorder front end to the UI: state, saved file, errors, elapsed time
 * and limit.
 */
package unnamed;

import java.util.Date;

/**
 * 录屏前端（PenRecorder）向界面的回调。
 */
public interface RecorderListener {

    boolean onRecordState(RecordState state, String tip);

    /** 视频文件已保存 */
    void onRecordFinished(String path);

    void onRecordError(int code);

    boolean onRecordTimeChange(Date duration);

    void onRecordLimit();
}
