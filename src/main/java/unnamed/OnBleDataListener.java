package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Notifications of the TONE GATT link.
 */
public interface OnBleDataListener {
    void onReceiveData(BluetoothGattCharacteristic characteristic);
}
