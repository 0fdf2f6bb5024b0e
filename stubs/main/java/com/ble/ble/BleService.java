package com.ble.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the EWRITE pen maker's BLE service ("LeProxy"), which no registry serves. It keeps
 * one GATT link per pen address over the platform Bluetooth API, switches on the pen's data
 * notifications, and tells the app what happens through local broadcasts: .LeProxy.ACTION_GATT_*,
 * ACTION_CONNECT_ERROR / _TIMEOUT, and ACTION_DATA_AVAILABLE with the bytes the pen notified
 * (EXTRA_DATA) and its address (EXTRA_ADDRESS). The pen's service and characteristic UUIDs are this
 * stand-in's own; the fake EWRITE pen serves the same ones. The app's EwritePenManager parses the
 * bytes itself.
 */
public class BleService extends Service {
    public static final UUID SERVICE = UUID.fromString("db5fd127-d486-4d3a-b8be-b589f1a75b47");
    public static final UUID NOTIFY = UUID.fromString("3f6580fc-32f3-4ad7-a37b-e8b059f895bb");
    public static final UUID WRITE = UUID.fromString("485eedd2-6e0a-443a-b05c-25e60d9c2739");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final long CONNECT_TIMEOUT_MS = 10000;

    public final Map<String, BluetoothGatt> gatts = new HashMap<>();
    public final List<String> ready = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public synchronized boolean connect(final String address, boolean autoConnect) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        if (gatts.containsKey(address)) {
            return true;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        BluetoothGatt gatt = device.connectGatt(this, autoConnect, new LinkCallback(address), BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            return false;
        }
        gatts.put(address, gatt);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (BleService.this) {
                    if (gatts.containsKey(address) && !ready.contains(address)) {
                        drop(address);
                        broadcast(".LeProxy.ACTION_CONNECT_TIMEOUT", address, null);
                    }
                }
            }
        }, CONNECT_TIMEOUT_MS);
        return true;
    }

    public synchronized void disconnect(String address) {
        BluetoothGatt gatt = gatts.get(address);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public synchronized boolean isConnected(String address) {
        return ready.contains(address);
    }

    public synchronized List<BluetoothDevice> getConnectedDevices() {
        List<BluetoothDevice> devices = new ArrayList<>();
        for (String address : ready) {
            devices.add(gatts.get(address).getDevice());
        }
        return devices;
    }

    /**
     * Writes the bytes to the pen's command characteristic; false when the pen is not ready.
     */
    public synchronized boolean send(String address, byte[] data) {
        BluetoothGatt gatt = gatts.get(address);
        if (gatt == null || !ready.contains(address)) {
            return false;
        }
        BluetoothGattCharacteristic write = gatt.getService(SERVICE).getCharacteristic(WRITE);
        write.setValue(data);
        return gatt.writeCharacteristic(write);
    }

    private synchronized void drop(String address) {
        ready.remove(address);
        BluetoothGatt gatt = gatts.remove(address);
        if (gatt != null) {
            gatt.close();
        }
    }

    private void broadcast(String action, String address, byte[] data) {
        Intent intent = new Intent(action);
        intent.putExtra(".LeProxy.EXTRA_ADDRESS", address);
        if (data != null) {
            intent.putExtra(".LeProxy.EXTRA_DATA", data);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private class LinkCallback extends BluetoothGattCallback {
        final String address;
        boolean up;

        LinkCallback(String address) {
            this.address = address;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                up = true;
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                drop(address);
                broadcast(up ? ".LeProxy.ACTION_GATT_DISCONNECTED" : ".LeProxy.ACTION_CONNECT_ERROR", address, null);
                up = false;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null || service.getCharacteristic(NOTIFY) == null) {
                gatt.disconnect();
                return;
            }
            broadcast(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED", address, null);
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY);
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(config);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            synchronized (BleService.this) {
                if (status != BluetoothGatt.GATT_SUCCESS || !gatts.containsKey(address)) {
                    return;
                }
                ready.add(address);
            }
            broadcast(".LeProxy.ACTION_GATT_CONNECTED", address, null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (NOTIFY.equals(characteristic.getUuid())) {
                broadcast(".LeProxy.ACTION_DATA_AVAILABLE", address, characteristic.getValue());
            }
        }
    }
}
