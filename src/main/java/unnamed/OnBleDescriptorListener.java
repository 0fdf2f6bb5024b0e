package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Outcome of a descriptor (notification switch) write on the TONE GATT link.
 */
public interface OnBleDescriptorListener {
    void onWriteDescriptorSuccess(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onBleError(BleException exception);
}
