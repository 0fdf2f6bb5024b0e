package unnamed;

import android.bluetooth.BluetoothGatt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * GATT links of the TONE agent by pen address, and which of them are registered as connected.
 */
public class DeviceRegistry {
    public final Map<String, BluetoothGatt> gatts = new HashMap<>();
    public final Map<String, BleGattCallback2> callbacks = new HashMap<>();
    public final Set<String> connected = new HashSet<>();

    public synchronized BleGattCallback2 getGattCallback(String mac) {
        return callbacks.get(mac);
    }

    public synchronized BluetoothGatt getGatt(String mac) {
        return gatts.get(mac);
    }

    public synchronized void add(String mac, BluetoothGatt gatt, BleGattCallback2 callback) {
        gatts.put(mac, gatt);
        callbacks.put(mac, callback);
    }

    public synchronized boolean isConnected(String mac) {
        return connected.contains(mac);
    }

    public synchronized void register(String mac) {
        connected.add(mac);
    }

    /**
     * Drops the link: it is disconnected and closed at once (so no callback follows) and
     * forgotten, so the next connect opens a new one.
     */
    public synchronized void unregister(String mac) {
        connected.remove(mac);
        callbacks.remove(mac);
        BluetoothGatt gatt = gatts.remove(mac);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }
}
