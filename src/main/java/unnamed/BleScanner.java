/*
 * Runs one LE scan at a time with the default adapter's scanner, passing each result to the
 * listener and ending the scan on a main-looper timer. startScan restarts any running scan and
 * rearms the timer. stopScan is called by the timer or by the caller; it cancels the timer and
 * reports onScanFinished once per scan. The scanning flag links the two, and a platform scan
 * failure also clears it.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

/**
 * LE scan for the TONE agent: reports every advertisement and stops itself after the scan time.
 */
public class BleScanner {
    public interface OnScanResultListener {
        void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

        /**
         * The scan time ran out (exception null) or the scan was stopped.
         */
        default void onScanFinished(BleException e) {
        }

        /**
         * The scan could not start or failed.
         */
        default void onScanFailure(BleException e) {
        }
    }

    public int scanTime;
    public OnScanResultListener listener;
    /**
     * True from startScan until the scan ends; stopScan checks it so that onScanFinished fires
     * only once.
     */
    public boolean scanning;
    public Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };
    public final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (listener != null) {
                listener.onScanResult(result.getDevice(), result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The timeout is left pending, but with the flag cleared its stopScan returns early,
            // without a platform stop or onScanFinished.
            scanning = false;
            if (listener != null) {
                listener.onScanFailure(new BleException("scan failed: " + errorCode));
            }
        }
    };

    public BleScanner(int timeoutMs, OnScanResultListener listener) {
        this.scanTime = timeoutMs;
        this.listener = listener;
    }

    public void setOnBLEScanListener(OnScanResultListener listener) {
        this.listener = listener;
    }

    public void setScanTime(int timeoutMs) {
        this.scanTime = timeoutMs;
    }

    public void startScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            if (listener != null) {
                listener.onScanFailure(new BleException("Bluetooth is off"));
            }
            return;
        }
        // A running scan is stopped first, without onScanFinished, because the same callback
        // object is reused for the new scan.
        if (scanning) {
            scanner.stopScan(callback);
        }
        handler.removeCallbacks(timeout);
        scanning = true;
        scanner.startScan(callback);
        // scanTime is in milliseconds; for example, 10000 stops the scan ten seconds after this
        // call.
        handler.postDelayed(timeout, scanTime);
    }

    public void stopScan() {
        handler.removeCallbacks(timeout);
        if (!scanning) {
            return;
        }
        scanning = false;
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
        if (listener != null) {
            listener.onScanFinished(null);
        }
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Null when there is no adapter or Bluetooth is off; startScan reports this as a failure,
        // while stopScan only skips the platform stop.
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }
}
