/*
 * Adapts a pen SDK's BLE singletons, BleManager and PenBleController, to the BluetoothPrinter
 * contract, so callers drive scanning, connecting and pen status through printer-style methods.
 * initialize must succeed first: it sets the initialized flag, and most other methods check that
 * flag, returning early or reporting false while it is unset. Scan results, connection events and
 * pen data come back through anonymous callback objects. Each callback passes its event to the
 * caller's listener when one was given, and several connection events are also broadcast with the
 * pen's PEN_MAC and PEN_NAME values, using the Context that initialize saved.
 */
package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbooklib.R;
import com.tstudy.blepenlib.data.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BluetoothPenManager extends BluetoothPrinter {

    /**
     * Holds the Application given to initialize. The anonymous callbacks read it through
     * getContext when they broadcast, so it is null until initialize has got past its first two
     * checks.
     */
    public Context context;
    /**
     * True only after BleManager.init has returned true inside initialize. An early return from
     * initialize leaves the flag as it was, while a later call that reaches init again replaces it
     * with that call's result.
     */
    public boolean initialized = false;

    /**
     * Static accessor that the anonymous callbacks call with BluetoothPenManager.this to reach the
     * stored context for their broadcasts.
     */
    public static Context getContext(BluetoothPenManager manager) {
        return manager.context;
    }

    @Override
    public void addItem(String str, String str2, String partialFilePath) {
    }

    @Override
    public void resume() {
        // Before initialize succeeds this does nothing, so resume is only passed to the controller
        // once the SDK is set up.
        if (!initialized) return;
        PenBleController.getInstance().resume();
    }

    @Override
    public void reset() {
        if (!initialized) return;
        // Drops the controller's current connection; release and connectDevice make the same call.
        PenBleController.getInstance().resetConnection();
    }

    @Override
    public QueryParams getStatus() {
        // No status object is built here, so callers always get null and must handle it.
        return null;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void setOffset(float f, float f2) {
    }

    @Override
    public boolean initialize(Application application) {
        // Checks run in a fixed order: first a default adapter must exist, then the package must
        // report BLE, then the license must pass, and only then is BleManager initialized. Any
        // failure returns false before init runs.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return false;
        }
        if (!application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        // Stored before the license check, so the context stays set even when initialize then
        // returns false.
        context = application;
        if (!LicenseChecker.checkLicense(application, BleConfig.getConfig())) {
            return false;
        }
        // The flag takes init's own result, so if BleManager reports failure the manager stays
        // unusable.
        initialized = BleManager.getInstance().init(application, BleConfig.getConfig());
        return initialized;
    }

    @Override
    public boolean initializeWithContext(Context context)
            throws BluetoothException {
        // Readiness check meant to run after initialize. It returns true only when the given
        // context has an adapter that is switched on, the device supports BLE and location
        // services are enabled. It does not call into the SDK.
        if (context == null) {
            return false;
        }
        // initialized 只有在 initialize 成功之后才会变为 true
        if (!initialized) return false;

        BluetoothAdapter adapter = ((BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter == null) {
            return false;
        }
        if (!adapter.isEnabled()) {
            // If the adapter is off, this asks the system to turn it on but still returns false,
            // so the caller must call again once Bluetooth is on. The result of enable() is not
            // checked.
            adapter.enable();
            return false;
        }
        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }

        if (!LocationUtils.isLocationEnabled(context)) {
            // Location being off is the one failure reported by an exception instead of false. The
            // exception carries a localized message from the app's resources, so callers must
            // catch BluetoothException.
            throw new BluetoothException(ApplicationUtils.getApp().getResources().getString(R.string.device_need_location));
        }
        return true;
    }

    @Override
    public boolean isBusy() {
        if (!initialized) return false;
       // Returns false whether or not the manager is initialized.
       return false;
    }

    @Override
    public void close() {
        if (!initialized) return;
    }

    @Override
    public void setDebug(boolean debug) {
        if (!initialized) return;
        // Ignored before initialize succeeds, so the debug setting has to be applied after a
        // successful initialize.
        BleManager.getInstance().setDebug(debug);
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
        if (!initialized) return;
        // Only sends a pen status request through the controller; it does not disconnect or stop a
        // scan.
        PenBleController.getInstance().sendPenStatusRequest();
    }

    @Override
    public void release() {
        if (!initialized) return;
        // Makes the same controller reset as reset().
        PenBleController.getInstance().resetConnection();
    }

    @Override
    public void flush() {
    }

    @Override
    public void setAttribute(String commandType, String command)
    {

    }

    @Override
    public void setAttributeWithValue(String commandType, String command, String str2) {

    }

    /**
     * Disconnects only when address is non-empty and hasPermission reports that address as
     * connected.
     */
    @Override
    public void removeItem(String address) {
        if (!initialized) return;
        if (TextUtils.isEmpty(address)) {
            return;
        }
        if (!hasPermission(address)) {
            return;
        }
        BleManager.getInstance().disconnect();
    }

    @Override
    public boolean hasPermission(String address) {
        if (!initialized) return false;
        // The answer comes from BleManager's connected state for this address, not from any
        // permission check; removeItem uses it as its connection test.
        return BleManager.getInstance().isConnected(address);
    }

    @Override
    public String getVersion2() {
        return "";
    }

    @Override
    public void connectDevice(BluetoothDevice bluetoothDevice, BluetoothPenListener bluetoothPenListener) {
        if (!initialized) return;
        // The controller's current connection is reset before the converted device is bound. Every
        // forwarded callback checks the listener for null, so a null listener still lets the
        // device bind.
        PenBleController.getInstance().resetConnection();
        PenBleController.getInstance().bindDevice(BleManager.getInstance().toBleDevice(bluetoothDevice),
                new PenDataListener() {
                    @Override
                    public void onDisconnected() {
                        if (bluetoothPenListener != null) {
                            bluetoothPenListener.onDisconnected();
                        }
                    }

                    @Override
                    public void onError(int i) {
                        if (bluetoothPenListener != null) {
                            bluetoothPenListener.onErrorCode(i);
                        }
                    }

                    @Override
                    public void onWarning(BleDeviceState bleDeviceState) {
                        if (bluetoothPenListener != null) {
                            bluetoothPenListener.onWarning(bleDeviceState.getDescription());
                        }
                    }

                    @Override
                    public void onStatusChanged(int i) {
                        if (bluetoothPenListener != null) {
                            bluetoothPenListener.onStatusChanged(i);
                        }
                    }

                    @Override
                    public void onProgressUpdate(int i, int i2) {
                        if (bluetoothPenListener != null) {
                            bluetoothPenListener.onProgressUpdate(i, i2);
                        }
                    }

                    // Raw strokes are dropped; only the data from onStrokeReceived reaches the
                    // listener.
                    @Override
                    public void onRawStrokeReceived(int i, String str, int i2, int i3, int i4, int i5, long j) {
                    }

                    @Override
                    public void onStrokeReceived(int i, String str, int i2, int i3, int i4, int i5,
                                  long j, int i6, int i7) {
                        if (bluetoothPenListener != null) {
                            bluetoothPenListener.onStrokeReceived(i, str, i2, i3, i4, i5, j, i6, i7);
                        }
                    }

                    @Override
                    public void onDeviceConnected(boolean z,
                                  BleDevice bleDevice) {
                        if (bluetoothPenListener != null) {
                            bluetoothPenListener.onDeviceConnected(z, bleDevice.a());
                        }
                        // The connection result is both forwarded and broadcast. The broadcast
                        // puts the two device values under PEN_MAC and PEN_NAME and is sent
                        // whatever the flag z holds.
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("PEN_MAC", bleDevice.c());
                        hashMap.put("PEN_NAME", bleDevice.h());
                        BroadcastSender.send(getContext(BluetoothPenManager.this),
                                "ACTION_GATT_DISCONNECTED", hashMap);
                    }

                    @Override
                    public void onFileSaved(String str, String str2, String str3) {
                        if (bluetoothPenListener != null) {
                            bluetoothPenListener.onFileSaved(str, str2, str3);
                        }
                    }

                    @Override
                    public void onTimeUpdated(long j) {
                        if (bluetoothPenListener != null) {
                            bluetoothPenListener.onTimeUpdated(j);
                        }
                    }
                });
    }

    @Override
    public void connectByAddress(String str,
                                 BluetoothPenListener bluetoothPenListener) {
    }

    @Override
    public void disconnect() {
        if (!initialized) return;
        // Disconnects every BleManager connection; removeItem, by contrast, first checks a single
        // address.
        BleManager.getInstance().disconnectAll();
    }

    @Override
    public void printBatch(String str, String str2, String[] strArr)
    {
        if (!initialized) return;
    }

    @Override
    public void disconnectDevice(String str) {
    }

    @Override
    public boolean isReady() {
        if (!initialized) return false;
        return PenBleController.getInstance().isReady();
    }

    @Override
    public void setListener(final BluetoothListener bluetoothListener) {
        if (!initialized) return;
        // Registering a listener starts a BleManager scan at once. Each device is passed on as the
        // scan finds it. When the scan ends, the whole result list is delivered through
        // onBondedDevicesListed, as an empty list if the SDK passes null.
        BleManager.getInstance().scan(new BleScanListener() {
            @Override
            public void onScanFinished(List<BleDevice> list) {
                if (bluetoothListener != null) {
                    List<BluetoothDevice> devices = new ArrayList<>();
                    if (list != null) {
                        for (BleDevice bleDevice : list) {
                            devices.add(bleDevice.a());
                        }
                    }
                    bluetoothListener.onBondedDevicesListed(devices);
                }
            }

            @Override
            public void onScanStarted(boolean z) {
                if (bluetoothListener != null) {
                    bluetoothListener.onScanStateChanged(z);
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (bluetoothListener != null) {
                    bluetoothListener.onDeviceFound(bleDevice.a());
                }
            }
        });
    }

    @Override
    public void sendData(String address, String str2, boolean z,
                         final PenConnectionListener penConnectionListener) {
        if (!initialized) return;
        // An empty or null address returns without connecting.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // Opens a BleManager connection to the address and ignores str2 and z. Each GATT callback
        // is forwarded to penConnectionListener when it is non-null, and three of the four also
        // broadcast the device's PEN_MAC and PEN_NAME values, each with its own action.
        BleManager.getInstance().connect(address, new BleGattCallback() {
            @Override
            public void release() {
                // Reported to the listener as a lost connection, without any broadcast.
                if (penConnectionListener != null) {
                    penConnectionListener.onConnectionLost();
                }
            }

            @Override
            public void handleDeviceState(BleDevice bleDevice,
                                          BleDeviceState bleDeviceState) {
                if (penConnectionListener != null) {
                    penConnectionListener.onDataReceived(bleDevice.a().getAddress(),
                            bleDeviceState.getDescription());
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("PEN_MAC", bleDevice.c());
                hashMap.put("PEN_NAME", bleDevice.h());
                BroadcastSender.send(getContext(BluetoothPenManager.this),
                        "ACTION_GATT_CONNECT_FAILED", hashMap);
            }

            @Override
            public void handleConnectionState(BleDevice bleDevice,
                                              BluetoothGatt bluetoothGatt, int i) {
                if (penConnectionListener != null) {
                    // The listener always receives the fixed event code 1 and null as the last
                    // argument, whatever i holds.
                    penConnectionListener.onGattEvent(bleDevice.a().getAddress(),
                            bluetoothGatt, 1, null);
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("PEN_MAC", bleDevice.c());
                hashMap.put("PEN_NAME", bleDevice.h());
                BroadcastSender.send(getContext(BluetoothPenManager.this),
                        "ACTION_GATT_CONNECTED", hashMap);
            }

            @Override
            public void onConnectionResult(boolean z,
                                           BleDevice bleDevice,
                                           BluetoothGatt bluetoothGatt, int i) {
                // The success flag, address, gatt and status are passed on unchanged, and the
                // broadcast after them is sent for both outcomes.
                if (penConnectionListener != null) {
                    penConnectionListener.onConnectionStateChanged(z,
                            bleDevice.a().getAddress(), bluetoothGatt, i);
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("PEN_MAC", bleDevice.c());
                hashMap.put("PEN_NAME", bleDevice.h());
                BroadcastSender.send(getContext(BluetoothPenManager.this),
                        "ACTION_GATT_DISCONNECTED", hashMap);
            }
        });
    }

    @Override
    public void start2() {
        if (!initialized) return;
    }

}
