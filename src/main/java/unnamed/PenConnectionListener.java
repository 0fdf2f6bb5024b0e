package unnamed;

import android.bluetooth.BluetoothGatt;

/**
 * Both GATT callbacks pass along the BluetoothGatt involved.
 */
public interface PenConnectionListener {
    void onConnectionLost();

    void onConnectionStateChanged(boolean z, String str, BluetoothGatt bluetoothGatt, int i);

    void onDataReceived(String str, String str2);

    void onGattEvent(String str, BluetoothGatt bluetoothGatt, int i, String str2);
}
