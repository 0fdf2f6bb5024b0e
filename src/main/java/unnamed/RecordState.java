package unnamed;

/**
 * 录屏状态，由 PenRecorder 报给 RecorderListener。
 */
public enum RecordState {
    START, PAUSE, CONTINUE, END, CANCEL, SAVING, CODING, ERROR, RESISTANCE
}
