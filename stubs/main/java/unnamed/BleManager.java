package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tstudy.blepenlib.data.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the TSTUDY pen SDK's BLE manager (renamed in this code; no registry serves the
 * SDK): scan, connect, notifications and writes over the platform GATT API. Like the SDK it needs
 * a genuine licence: init accepts only licence data that LicenseChecker accepts, and every other
 * call does nothing until init succeeded.
 */
public class BleManager {
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final long SCAN_MS = 10000;
    public static BleManager instance;

    public Application context;
    public boolean debug;
    public final Map<String, BluetoothGatt> gatts = new HashMap<>();
    public final Map<String, BleGattCallback> callbacks = new HashMap<>();
    public final Map<String, NotifyCallback> notifyCallbacks = new HashMap<>();
    public final Map<String, WriteCallback> writeCallbacks = new HashMap<>();
    public final List<BleDevice> scanned = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BleScanListener scanListener;
    public ScanCallback scanCallback;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public boolean init(Application application, byte[] licence) {
        if (BluetoothAdapter.getDefaultAdapter() == null || !LicenseChecker.checkLicense(application, licence)) {
            return false;
        }
        context = application;
        return true;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public BleDevice toBleDevice(BluetoothDevice device) {
        return device == null ? null : new BleDevice(device);
    }

    public synchronized boolean isConnected(String mac) {
        return mac != null && gatts.containsKey(mac.toUpperCase());
    }

    public void scan(final BleScanListener listener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (context == null || adapter == null || !adapter.isEnabled()) {
            listener.onScanStarted(false);
            return;
        }
        cancelScan();
        scanned.clear();
        scanListener = listener;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                for (BleDevice known : scanned) {
                    if (known.c().equals(result.getDevice().getAddress())) {
                        return;
                    }
                }
                BleDevice device = new BleDevice(result.getDevice());
                scanned.add(device);
                listener.onScanning(device);
            }
        };
        adapter.getBluetoothLeScanner().startScan(scanCallback);
        listener.onScanStarted(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelScan();
            }
        }, SCAN_MS);
    }

    public void cancelScan() {
        if (scanCallback == null) {
            return;
        }
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
        scanCallback = null;
        handler.removeCallbacksAndMessages(null);
        scanListener.onScanFinished(new ArrayList<>(scanned));
    }

    public synchronized void connect(String mac, final BleGattCallback callback) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (context == null || adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        final BleDevice device = new BleDevice(adapter.getRemoteDevice(mac));
        callbacks.put(device.c(), callback);
        device.a().connectGatt(context, false, new BluetoothGattCallback() {
            boolean up;

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    forget(device.c(), gatt);
                    if (up) {
                        callback.onConnectionResult(false, device, gatt, status);
                    } else {
                        callback.handleDeviceState(device, new BleDeviceState(status, "connect failed, status " + status));
                    }
                    up = false;
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    gatt.disconnect();
                    return;
                }
                synchronized (BleManager.this) {
                    gatts.put(device.c(), gatt);
                }
                up = true;
                callback.handleConnectionState(device, gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                NotifyCallback notify = notifyCallbacks.get(device.c());
                if (notify == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notify.onNotifySuccess();
                } else {
                    notify.onNotifyFailure(new BleDeviceState(status, "notify failed, status " + status));
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                NotifyCallback notify = notifyCallbacks.get(device.c());
                if (notify != null) {
                    notify.onCharacteristicChanged(characteristic.getValue());
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                WriteCallback write = writeCallbacks.get(device.c());
                if (write == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    write.onWriteSuccess(1, 1, characteristic.getValue());
                } else {
                    write.onWriteFailure(new BleDeviceState(status, "write failed, status " + status));
                }
            }
        }, BluetoothDevice.TRANSPORT_LE);
    }

    private synchronized void forget(String mac, BluetoothGatt gatt) {
        gatts.remove(mac);
        notifyCallbacks.remove(mac);
        writeCallbacks.remove(mac);
        gatt.close();
    }

    private synchronized BluetoothGattCharacteristic find(BleDevice device, String service, String characteristic) {
        BluetoothGatt gatt = device == null ? null : gatts.get(device.c());
        BluetoothGattService gattService = gatt == null ? null : gatt.getService(UUID.fromString(service));
        return gattService == null ? null : gattService.getCharacteristic(UUID.fromString(characteristic));
    }

    public void enableNotify(BleDevice device, String service, String characteristic, NotifyCallback callback) {
        BluetoothGattCharacteristic target = find(device, service, characteristic);
        BluetoothGattDescriptor config = target == null ? null : target.getDescriptor(CLIENT_CONFIG);
        if (config == null) {
            callback.onNotifyFailure(new BleDeviceState(-1, "no characteristic " + characteristic));
            return;
        }
        notifyCallbacks.put(device.c(), callback);
        BluetoothGatt gatt = gatts.get(device.c());
        gatt.setCharacteristicNotification(target, true);
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(config);
    }

    public boolean stopNotify(BleDevice device, String service, String characteristic) {
        BluetoothGattCharacteristic target = find(device, service, characteristic);
        if (target == null) {
            return false;
        }
        notifyCallbacks.remove(device.c());
        return gatts.get(device.c()).setCharacteristicNotification(target, false);
    }

    public void write(BleDevice device, String service, String characteristic, byte[] data, WriteCallback callback) {
        BluetoothGattCharacteristic target = find(device, service, characteristic);
        if (target == null) {
            callback.onWriteFailure(new BleDeviceState(-1, "no characteristic " + characteristic));
            return;
        }
        writeCallbacks.put(device.c(), callback);
        target.setValue(data);
        if (!gatts.get(device.c()).writeCharacteristic(target)) {
            callback.onWriteFailure(new BleDeviceState(-2, "write not started"));
        }
    }

    public synchronized void disconnect(BleDevice device) {
        BluetoothGatt gatt = device == null ? null : gatts.get(device.c());
        if (gatt != null) {
            gatt.disconnect();
        }
        BleGattCallback callback = device == null ? null : callbacks.remove(device.c());
        if (callback != null) {
            callback.release();
        }
    }

    /**
     * Disconnects one connected pen (the SDK holds one at a time).
     */
    public synchronized void disconnect() {
        for (BluetoothGatt gatt : gatts.values()) {
            disconnect(new BleDevice(gatt.getDevice()));
            return;
        }
    }

    public synchronized void disconnectAll() {
        for (BluetoothGatt gatt : new ArrayList<>(gatts.values())) {
            disconnect(new BleDevice(gatt.getDevice()));
        }
    }
}
