package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

/**
 * Switches on the notifications of one characteristic of the TONE link.
 */
public class BleDescriptorWriter {
    /**
     * False when the characteristic or descriptor is not found (a UUID that is not a UUID
     * included) or the write does not start.
     */
    public boolean writeDescriptor(BluetoothGatt gatt, String serviceUuid, String characteristicUuid, String descriptorUuid) {
        BluetoothGattCharacteristic characteristic = BleWriteQueue.find(gatt, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return false;
        }
        BluetoothGattDescriptor descriptor;
        try {
            descriptor = characteristic.getDescriptor(UUID.fromString(descriptorUuid));
        } catch (IllegalArgumentException | NullPointerException e) {
            return false;
        }
        if (descriptor == null) {
            return false;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }
}
