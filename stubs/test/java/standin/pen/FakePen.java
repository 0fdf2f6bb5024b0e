package standin.pen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothManager;

/**
 * A pen played on Robolectric's Bluetooth shadows, for tests and for the program's start: it
 * advertises (name, service UUIDs, its SPP address in the manufacturer field) to every running LE
 * scan, accepts a GATT connection, serves its service, answers GATT calls from a radio thread of
 * its own (as a phone's Bluetooth stack answers from its own threads), notifies only on
 * characteristics whose notifications the app switched on, and hands each write of the app to
 * onWrite. Subclasses speak one pen type's protocol. Call phoneReady first: it switches on what
 * the pen drivers check (Bluetooth, BLE, location, permissions).
 */
public class FakePen {
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final List<FakePen> connectedPens = Collections.synchronizedList(new ArrayList<FakePen>());

    public final String mac;
    public final String name;
    public final BluetoothDevice device;
    public final BluetoothGattService service;
    public final Handler radio;
    public final Handler main = new Handler(Looper.getMainLooper());
    public final Set<UUID> notifying = Collections.synchronizedSet(new HashSet<UUID>());
    public final List<byte[]> written = Collections.synchronizedList(new ArrayList<byte[]>());
    public byte[] scanRecord;
    public BluetoothGatt gatt;
    public BluetoothGattCallback app;
    public volatile boolean connected;
    public volatile boolean advertising;

    /** The pens of the current test; phoneReady powers off those a previous test left on. */
    private static final java.util.List<FakePen> PENS = new java.util.ArrayList<>();

    /**
     * What the pen drivers check before they scan, switched on.
     */
    public static void phoneReady(Application app) {
        for (FakePen pen : PENS) {
            pen.powerOff();
        }
        PENS.clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    protected FakePen(String mac, String name, UUID serviceUuid, UUID[] notify, UUID[] write) {
        this.mac = mac;
        this.name = name;
        PENS.add(this);
        service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : notify) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }
        for (UUID uuid : write) {
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        HandlerThread thread = new HandlerThread("pen " + mac);
        thread.start();
        radio = new Handler(thread.getLooper());
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setGattConnectionInterceptor(this::onGattOpened);
        scanRecord = advertisement(null, null);
    }

    /**
     * An advertisement with the pen's name, the 16-bit service UUIDs given and, when sppMac is
     * given, that address in the manufacturer field (0xFF).
     */
    public byte[] advertisement(int[] serviceUuids16, String sppMac) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        if (serviceUuids16 != null) {
            out.write(serviceUuids16.length * 2 + 1);
            out.write(0x03);
            for (int uuid : serviceUuids16) {
                out.write(uuid & 0xff);
                out.write(uuid >> 8);
            }
        }
        if (sppMac != null) {
            out.write(7);
            out.write(0xFF);
            for (String part : sppMac.split(":")) {
                out.write(Integer.parseInt(part, 16));
            }
        }
        return out.toByteArray();
    }

    /**
     * Advertises every 200 ms (real time) while no link is up, until stopAdvertising or powerOff.
     */
    public FakePen advertise() {
        advertising = true;
        Thread thread = new Thread(() -> {
            while (advertising) {
                if (!connected) {
                    final ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(scanRecord), -50, System.nanoTime());
                    main.post(() -> {
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        if (!adapter.isEnabled()) {
                            return;
                        }
                        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                            callback.onScanResult(1, result);
                        }
                        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
                            callback.onLeScan(device, -50, scanRecord);
                        }
                    });
                }
                pause(200);
            }
        }, "advertising " + mac);
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void stopAdvertising() {
        advertising = false;
    }

    /**
     * The app opened a GATT link: the pen takes it over and comes up shortly after.
     */
    private void onGattOpened(BluetoothGatt opened) {
        gatt = opened;
        app = shadowOf(opened).getGattCallback();
        shadowOf(opened).setGattCallback(new Relay());
        shadowOf(opened).addDiscoverableService(service);
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            shadowOf(opened).allowCharacteristicNotification(characteristic);
        }
        radio.post(() -> {
            pause(20);
            connectedPens.add(this);
            publishConnections();
            opened.connect();
        });
    }

    private static void publishConnections() {
        ShadowBluetoothManager.reset();
        BluetoothManager manager = (BluetoothManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        synchronized (connectedPens) {
            for (FakePen pen : connectedPens) {
                shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, pen.device);
            }
        }
    }

    /**
     * The pen switches off: the link drops.
     */
    public void powerOff() {
        advertising = false;
        radio.post(() -> {
            if (gatt != null) {
                gatt.disconnect();
            }
        });
    }

    /**
     * Sends bytes on a characteristic, if the app switched its notifications on.
     */
    public void notify(UUID characteristicUuid, byte[] value) {
        radio.post(() -> {
            if (!connected || !notifying.contains(characteristicUuid)) {
                return;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
            characteristic.setValue(value);
            app.onCharacteristicChanged(gatt, characteristic);
        });
    }

    /**
     * Bytes the app wrote to the pen, on the radio thread after they were acknowledged.
     */
    protected void onWrite(UUID characteristicUuid, byte[] value) {
    }

    /**
     * The app switched notifications of a characteristic on.
     */
    protected void onNotifyEnabled(UUID characteristicUuid) {
    }

    /**
     * Waits (running the main looper) until the condition holds; false after timeoutMs.
     */
    public static boolean await(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /**
     * Passes the shadow's answers to the app's callback from the radio thread, and lets the pen see
     * connection changes, notification switches and writes.
     */
    private class Relay extends BluetoothGattCallback {
        /**
         * From the radio thread, unless the app closed the link meanwhile.
         */
        void deliver(BluetoothGatt g, Runnable callback) {
            radio.post(() -> {
                if (!shadowOf(g).isClosed()) {
                    callback.run();
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            if (!connected) {
                notifying.clear();
                connectedPens.remove(FakePen.this);
                publishConnections();
            }
            deliver(g, () -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            deliver(g, () -> app.onMtuChanged(g, 247, status));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            deliver(g, () -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getCharacteristic().getUuid();
            boolean on = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            radio.post(() -> {
                if (on) {
                    notifying.add(uuid);
                } else {
                    notifying.remove(uuid);
                }
                app.onDescriptorWrite(g, descriptor, status);
                if (on) {
                    onNotifyEnabled(uuid);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            written.add(value);
            radio.post(() -> {
                app.onCharacteristicWrite(g, characteristic, status);
                onWrite(characteristic.getUuid(), value);
            });
        }
    }
}
