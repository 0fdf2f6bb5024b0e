package unnamed;

import com.tstudy.blepenlib.data.BleDevice;

import java.util.List;

/**
 * Stand-in for the TSTUDY pen SDK's scan callback.
 */
public interface BleScanListener {
    void onScanStarted(boolean success);

    void onScanning(BleDevice device);

    void onScanFinished(List<BleDevice> devices);
}
