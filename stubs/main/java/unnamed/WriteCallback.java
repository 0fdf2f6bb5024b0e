package unnamed;

/**
 * Stand-in for the TSTUDY pen SDK's write callback.
 */
public interface WriteCallback {
    void onWriteSuccess(int splitWriteNum, int current, byte[] justWrite);

    void onWriteFailure(BleDeviceState state);
}
