/*
 * Callback contract for Bluetooth work: implementers receive device lists, single found or
 * selected devices, state changes, scan on or off flags and error text.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface BluetoothListener {
    void onDevicesListed(List<BluetoothBean> list);

    void onError(String error);

    void onScanStateChanged(boolean isScanning);

    void onDeviceSelected(BluetoothBean bean);

    void onDeviceFound(BluetoothDevice device);

    void onDeviceStateChanged(BluetoothDevice device, String action, boolean bool);

    void onDeviceResult(BluetoothBean bean, String string, boolean bool);

    void onBondedDevicesListed(List<BluetoothDevice> list);

}
