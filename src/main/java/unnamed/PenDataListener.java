package unnamed;

import com.tstudy.blepenlib.data.BleDevice;

/**
 * Events of a TSTUDY pen. PenBleController reports them under the protocol's names (onBatteryLevel,
 * onCoordDraw, ...); BluetoothPenManager handles them under the driver's names (onStatusChanged,
 * onRawStrokeReceived, ...). The protocol-side methods below hand each event to its driver-side
 * method; onNotifySuccess has no handler there and ends here.
 */
public abstract class PenDataListener {
    // Driver side: implemented by BluetoothPenManager.
    public abstract void onDisconnected();

    public abstract void onError(int code);

    public abstract void onWarning(BleDeviceState state);

    public abstract void onStatusChanged(int battery);

    public abstract void onProgressUpdate(int memory, int offlineSize);

    public abstract void onRawStrokeReceived(int status, String page, int x, int y, int force, int step, long time);

    public abstract void onStrokeReceived(int status, String page, int x, int y, int force, int step, long time, int total,
                                          int current);

    public abstract void onDeviceConnected(boolean connected, BleDevice device);

    public abstract void onFileSaved(String hardware, String firmware, String serial);

    public abstract void onTimeUpdated(long time);

    // Protocol side: called by PenBleController.
    public void onBatteryLevel(int battery) {
        onStatusChanged(battery);
    }

    public void onMemoryInfo(int memory, int offlineSize) {
        onProgressUpdate(memory, offlineSize);
    }

    public void onVersionInfo(String hardware, String firmware, String serial) {
        onFileSaved(hardware, firmware, serial);
    }

    public void onNotifyFailure(BleDeviceState state) {
        onWarning(state);
    }

    public void onNotifySuccess() {
    }

    public void onCoordDraw(int status, String page, int x, int y, int force, int step, long time) {
        onRawStrokeReceived(status, page, x, y, force, step, time);
    }

    public void onCoordDraw(int status, String page, int x, int y, int force, int step, long time, int total, int current) {
        onStrokeReceived(status, page, x, y, force, step, time, total, current);
    }

    /**
     * A report the pen sends by itself (5, 8).
     */
    public void onActiveReport(byte report) {
        onError(report);
    }

    public void onConnectionChanged(boolean connected, BleDevice device) {
        onDeviceConnected(connected, device);
    }

    public void onPenTime(long time) {
        onTimeUpdated(time);
    }
}
