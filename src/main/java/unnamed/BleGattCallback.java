/*
 * Abstract Android GATT callback that adds hooks for connection-state changes, device-state
 * updates, connection results and release. Subclasses must supply all four, and they still receive
 * the inherited BluetoothGattCallback events.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.os.Build;

import com.tstudy.blepenlib.data.BleDevice;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BleGattCallback extends BluetoothGattCallback{

    abstract public void handleConnectionState(BleDevice bleDevice,BluetoothGatt gatt,int newState);
    abstract public void handleDeviceState(BleDevice bleDevice,BleDeviceState deviceState);
    abstract public void release();
    abstract public void onConnectionResult(boolean successed,BleDevice bleDevice,BluetoothGatt gatt,int status);
}
