/*
 * Callbacks for a Bluetooth pen link: connection loss, connection state changes with the GATT
 * handle, incoming messages and GATT events, each tied to a device address.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

public interface PenConnectionListener {
    void onConnectionLost();

    void onConnectionStateChanged(boolean z, String address, BluetoothGatt bluetoothGatt, int i);

    void onDataReceived(String address, String message);

    void onGattEvent(String address, BluetoothGatt bluetoothGatt, int i, String str2);
}
