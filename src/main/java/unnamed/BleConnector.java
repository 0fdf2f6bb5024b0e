/*
 * Checks that there is a default adapter and that the pen address is well formed, then starts a
 * direct LE-only GATT connection whose events all go to the given callback.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

/**
 * Opens the GATT link of the TONE agent to a pen address.
 */
public class BleConnector {
    public BluetoothGatt connect(Context context, String mac, BleGattCallback2 callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A bad address returns null here instead of reaching getRemoteDevice, which throws for
        // it.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        return adapter.getRemoteDevice(mac).connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
    }
}
