package unnamed;

/**
 * Stand-in for the TSTUDY pen SDK's notification callback.
 */
public interface NotifyCallback {
    void onNotifyFailure(BleDeviceState state);

    void onNotifySuccess();

    void onCharacteristicChanged(byte[] data);
}
