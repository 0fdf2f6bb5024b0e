package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * Writes one command to a characteristic of the TONE link; the outcome goes to the write listener
 * (through the link's callback when the write was issued).
 */
public class BleWriteQueue {
    public final PenCommAgent agent;
    public OnBleWriteListener listener;

    public BleWriteQueue(PenCommAgent agent) {
        this.agent = agent;
    }

    public void setOnBLEWriteDataListener(OnBleWriteListener listener) {
        this.listener = listener;
    }

    public void write(BluetoothGatt gatt, BleGattCallback2 callback, String serviceUuid, String characteristicUuid, byte[] data) {
        BluetoothGattCharacteristic characteristic = find(gatt, serviceUuid, characteristicUuid);
        if (characteristic == null || data == null) {
            fail("no characteristic " + characteristicUuid + " in service " + serviceUuid);
            return;
        }
        if (callback != null) {
            callback.setOnBLEWriteDataListener(listener);
        }
        characteristic.setValue(data);
        if (!gatt.writeCharacteristic(characteristic)) {
            fail("write not started");
        }
    }

    private void fail(String description) {
        if (listener != null) {
            listener.onWriteDataFailure(new BleException(description));
        }
    }

    /**
     * Null when the link is missing or a UUID is not a UUID or is not served.
     */
    public static BluetoothGattCharacteristic find(BluetoothGatt gatt, String serviceUuid, String characteristicUuid) {
        if (gatt == null) {
            return null;
        }
        try {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
