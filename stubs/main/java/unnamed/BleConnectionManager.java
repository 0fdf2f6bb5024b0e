package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.IBinder;

import com.ble.ble.BleService;

import java.util.ArrayList;
import java.util.List;

/**
 * The EWRITE driver's handle on the bound BLE service: connects, disconnects and writes to pens
 * through it. Until the service is bound nothing is connected.
 */
public class BleConnectionManager {
    public static BleConnectionManager instance;
    public BleService service;

    public static synchronized BleConnectionManager getInstance() {
        if (instance == null) {
            instance = new BleConnectionManager();
        }
        return instance;
    }

    public void setService(IBinder binder) {
        service = binder instanceof BleService.LocalBinder ? ((BleService.LocalBinder) binder).getService() : null;
    }

    public boolean connect(String mac, boolean autoReconnect) {
        return service != null && service.connect(mac, autoReconnect);
    }

    public List<BluetoothDevice> getConnectedDevices() {
        return service == null ? new ArrayList<BluetoothDevice>() : service.getConnectedDevices();
    }

    public boolean isConnected(String mac) {
        return service != null && mac != null && service.isConnected(mac);
    }

    public void disconnect(String mac) {
        if (service != null) {
            service.disconnect(mac);
        }
    }

    public boolean send(String mac, byte[] data) {
        return service != null && mac != null && service.send(mac, data);
    }
}
