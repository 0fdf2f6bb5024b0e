/*
 * Callbacks for a GATT link: connection success, disconnect, failure with a BleException and
 * status, service discovery, and reconnect. Each callback passes the BluetoothGatt it concerns.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

/**
 * Connection events of the TONE GATT link (BleGattCallback2).
 */
public interface BLEConnectListener {
    void onConnectSuccess(BluetoothGatt gatt, int status, int newState);

    void onDisConnected(BluetoothGatt gatt, int status, int newState);

    void onConnectFailure(BluetoothGatt gatt, BleException exception, int status);

    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onReconnect(BluetoothGatt gatt);
}
