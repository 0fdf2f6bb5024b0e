/*
 * Bridges Android's GATT callbacks to four separately set listeners: connection and service
 * discovery, incoming notifications, characteristic writes and descriptor writes. An event whose
 * listener is unset is dropped. The wasConnected flag carries connection history from one callback
 * to the next and decides which of three outcomes a disconnect becomes.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

/**
 * GATT callback of the TONE link that hands each event to the listener set for it. A link that
 * drops with an error after it was up is reported as onReconnect; one that never came up as
 * onConnectFailure.
 */
public class BleGattCallback2 extends BluetoothGattCallback {
    public BLEConnectListener connectListener;
    public OnBleWriteListener writeListener;
    public OnBleDataListener dataListener;
    public OnBleDescriptorListener descriptorListener;
    /**
     * Set on each STATE_CONNECTED and cleared on each disconnect, so every disconnect is judged
     * only against the most recent connect.
     */
    public boolean wasConnected;

    public void setOnBLEConnectListener(BLEConnectListener listener) {
        this.connectListener = listener;
    }

    public void setOnBLEWriteDataListener(OnBleWriteListener listener) {
        this.writeListener = listener;
    }

    public void setOnBLEReceiveDataListener(OnBleDataListener listener) {
        this.dataListener = listener;
    }

    public void setOnBLEWriteDescriptorListener(OnBleDescriptorListener listener) {
        this.descriptorListener = listener;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // With no connect listener, wasConnected is not updated either, so a listener set after a
        // connect sees that link's later drop as a connect failure.
        if (connectListener == null) {
            return;
        }
        // Intermediate states such as connecting or disconnecting are ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            wasConnected = true;
            connectListener.onConnectSuccess(gatt, status, newState);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // The flag is read before it is cleared, so a second disconnect report for the same
            // link counts as never connected. Example: a connect followed by a disconnect with
            // status GATT_SUCCESS gives onDisConnected, and with any other status gives
            // onReconnect; a disconnect with no prior connect gives onConnectFailure whatever the
            // status.
            boolean lost = wasConnected;
            wasConnected = false;
            if (!lost) {
                connectListener.onConnectFailure(gatt, new BleException("connect failed, status " + status), status);
            } else if (status == BluetoothGatt.GATT_SUCCESS) {
                connectListener.onDisConnected(gatt, status, newState);
            } else {
                connectListener.onReconnect(gatt);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (connectListener != null) {
            connectListener.onServicesDiscovered(gatt, status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (dataListener != null) {
            dataListener.onReceiveData(characteristic);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (writeListener == null) {
            return;
        }
        // Only GATT_SUCCESS counts as success; any other status becomes a BleException that
        // carries the numeric status.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            writeListener.onWriteDataSuccess(gatt, characteristic, status);
        } else {
            writeListener.onWriteDataFailure(new BleException("write failed, status " + status));
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (descriptorListener == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            descriptorListener.onWriteDescriptorSuccess(gatt, descriptor, status);
        } else {
            descriptorListener.onBleError(new BleException("descriptor write failed, status " + status));
        }
    }
}
