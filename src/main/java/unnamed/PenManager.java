/*
 * Adapts the PenCommAgent pen SDK to the BluetoothPrinter interface. initialize obtains the agent
 * singleton, creates the shared PenStatus and registers penSignalListener. setListener starts a
 * device scan whose results flow through scanResultListener into scannedDevices and scanListener.
 * sendData issues a connect to a MAC address, and the agent's callbacks in penSignalListener then
 * update penStatus, reach connectListener or dataListener, and send app broadcasts through
 * BroadcastSender. Several interface methods drive pen actions their names do not suggest
 * (removeItem disconnects, reset deletes offline data, flush checks the offline count), and each
 * method that calls the agent returns early while penSdk is null, so initialize must run first.
 */
package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbooklib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * classed used to manage the pen:
 * say, pen scan, connect, disconnect, receive pen data.
 */
public class PenManager extends BluetoothPrinter {
    /**
     * Set only by sendData, just before a connect attempt; onConnected, onConnectFailed and
     * onDisconnected report to it, and close clears it.
     */
    public PenConnectionListener connectListener;
    /**
     * Set by connectDevice or connectByAddress, and receives dots, status values and offline-data
     * events from penSignalListener; isReady and close clear it, after which those events reach no
     * listener.
     */
    public BluetoothPenListener dataListener;
    /**
     * Created only by initialize when BLE is supported. Apart from start2, pause and close, which
     * check it first, methods that pass the penSdk null check then dereference penStatus, so call
     * them only after initialize returned true.
     */
    public PenStatus penStatus;
    /**
     * Agent singleton obtained lazily by initialize; it stays null until then, and every method
     * that calls it checks for null first.
     */
    public PenCommAgent penSdk;
    /**
     * Set by setListener; it gets per-device callbacks during a scan and the full device list when
     * the scan finishes or disconnect() stops it.
     */
    public BluetoothListener scanListener;
    /**
     * Devices found in the current scan, kept unique by address; setListener empties it before
     * each new scan.
     */
    public List<BluetoothDevice> scannedDevices;

    /**
     * Written by disconnectDevice and read by onPenNameSetupResponse; it is never cleared, so a
     * later name response reuses the last value.
     */
    public String pendingName;//store the pending pen name

    /**
     * Assigned by initialize only when BLE is available; every broadcast in penSignalListener uses
     * it as its context.
     */
    public Context appContext;

    /**
     * The list is created here rather than in initialize, so scanResultListener and disconnect
     * never meet a null list.
     */
    public PenManager() {
        this.scannedDevices = new ArrayList();
    }

    /**
     * Checks readiness without touching penSdk: it returns true only when context is non-null, an
     * adapter exists and is enabled, the device has BLE, and location is on. Location being off
     * throws a BluetoothException carrying a localized message instead of returning false.
     */
    @Override
    public boolean initializeWithContext(Context context) throws BluetoothException {
        if (context == null) {
            PenSdkLog.debug.booleanValue();
            return false;
        }
        BluetoothAdapter defaultAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (defaultAdapter == null) {
            PenSdkLog.debug.booleanValue();
            return false;
        } else if (defaultAdapter.isEnabled()) {
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                if (!LocationUtils.isLocationEnabled(context)) {
                    throw new BluetoothException(ApplicationUtils.getApp().getResources().getString(R.string.device_need_location));
                }
                return true;
            } else {
                PenSdkLog.debug.booleanValue();
                return false;
            }
        } else {
            // The platform enable call only requests the switch and returns at once, so this
            // attempt still reports false and the caller has to check again later.
            defaultAdapter.enable();
            PenSdkLog.debug.booleanValue();
            return false;
        }
    }

    /**
     * Only stores listener as dataListener for the data callbacks; s is not used and no connection
     * is started here, since sendData does that.
     */
    @Override
    public void connectByAddress(String s, BluetoothPenListener listener) {
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
            return;
        }
        dataListener = listener;
    }

    /**
     * Debug logging is switched off on every call. The agent and penStatus are created once and
     * reused on later calls, and the same penSignalListener is registered again. Without BLE,
     * false is returned with penStatus, appContext and the listener left unset.
     */
    @Override
    public boolean initialize(Application application) {
        setDebug(false);
        if (penSdk == null) {
            penSdk = PenCommAgent.getInstance(application);
        }
        if (!penSdk.hasBluetoothAdapter()) {
            PenSdkLog.debug.booleanValue();
            return false;
        }
        if (penSdk.isBleAvailable()) {
            appContext = application;
            if (penStatus == null) {
                penStatus = new PenStatus();
            }
            penSdk.setPenListener(penSignalListener);
            return true;
        }
        PenSdkLog.debug.booleanValue();
        return false;
    }

    @Override
    public void disconnectDevice(String name) {
        if (penSdk == null) {
            return;
        }
        if (!penStatus.isConnected()) {
            return;
        }
        // Only while connected: sends name as the pen's new name and keeps it for
        // onPenNameSetupResponse.
        pendingName = name;
        penSdk.writePenNameNow(name);
    }

    /**
     * Runs the agent's status query on a new thread so the caller is not blocked; any exception is
     * printed and swallowed, and nothing is returned to the caller.
     */
    @Override
    public void stop() {
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PenManager.this.penSdk.startPenStatusQuery();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Like connectByAddress, this only stores listener as dataListener; the device argument is
     * ignored and no connection is made.
     */
    @Override
    public void connectDevice(BluetoothDevice bluetoothDevice, BluetoothPenListener listener) {
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
            return;
        }
        dataListener = listener;
    }

    /**
     * Builds a snapshot from penStatus: the name goes to sign, the MAC to json, battery as "N%" to
     * account, and 100 minus the stored memory to token. For example memory 30 gives token "70%".
     * An empty name or MAC leaves that field unset, and without an agent an empty QueryParams is
     * returned.
     */
    @Override
    public QueryParams getStatus() {
        QueryParams info = new QueryParams();
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
            return info;
        }

        if (PenSdkLog.debug) {
            penStatus.toString();
        }
        if (!TextUtils.isEmpty(penStatus.getName())) {
            info.setSign(penStatus.getName());
        }
        if (!TextUtils.isEmpty(penStatus.getMac())) {
            info.setJson(penStatus.getMac());
        }
        info.setAccount(String.valueOf(penStatus.getBattery()) + "%");
        // Right after onDisconnected resets memory and battery to 100, this yields token "0%" and
        // account "100%".
        info.setToken("" + (100 - penStatus.getMemory()) + "%");
        return info;
    }

    @Override
    public void addItem(String s, String s1, String s2) {

    }

    /**
     * Empty mac returns before the agent check; when no pen is connected the call only reaches a
     * debug check and does nothing.
     */
    @Override
    public void removeItem(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
            return;
        }
        if (penStatus.isConnected()) {
            // Disconnects only when mac matches the connected pen's address; anything else is logged
            // and ignored.
            if (mac.equals(penStatus.getMac())) {
                penSdk.disconnect(mac);
                return;
            } else {
                PenSdkLog.debug.booleanValue();
                return;
            }
        } else {
            PenSdkLog.debug.booleanValue();
        }
    }

    @Override
    public void setAttribute(String s, String s1) {

    }

    @Override
    public void setAttributeWithValue(String s, String s1, String s2) {
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
        } else {
            PenSdkLog.debug.booleanValue();
        }
    }

    @Override
    public void setDebug(boolean debug) {
        PenSdkLog.debug = debug;
        // File logging stays off whatever debug is.
        PenSdkLog.saveLog = false;
    }

    /**
     * Starts a fresh scan: earlier results are dropped, the new listener is stored, and
     * scanResultListener is handed to FindAllDevices to receive each result and the end of the
     * scan.
     */
    @Override
    public void setListener(BluetoothListener bluetoothListener) {
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
            return;
        }
        scannedDevices.clear();
        scanListener = bluetoothListener;
        penSdk.FindAllDevices(scanResultListener);
    }

    /**
     * Serves as the connect entry point; handwriting and isJson are not used. It needs an agent, a
     * non-empty mac and no current connection, and when already connected it neither stores
     * listener nor reports anything. The listener is stored before connecting so onConnected,
     * onConnectFailed and onDisconnected can reach it.
     */
    @Override
    public void sendData(String mac, String handwriting, boolean isJson, PenConnectionListener listener) {
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
            return;
        } else if (TextUtils.isEmpty(mac)) {
            PenSdkLog.debug.booleanValue();
            return;
        } else if (penStatus.isConnected()) {
            PenSdkLog.debug.booleanValue();
            return;
        } else {
            connectListener = listener;
            PenSdkLog.debug.booleanValue();
            // A false return means the connect command was not sent, so the failure is reported to
            // the listener at once and penStatus keeps its previous MAC.
            if (!penSdk.connectDevice(mac)) {
                PenSdkLog.debug.booleanValue();
                connectListener.onDataReceived(mac, "send connect cmd failed!");
                return;
            }
            PenSdkLog.debug.booleanValue();
            // The MAC is recorded before the connection completes, so onConnected and
            // onConnectFailed report this address; the connected flag itself is set only by
            // onConnected.
            penStatus.setMac(mac);
            return;
        }
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    /**
     * The argument is ignored; the result is the pen's connection state, false before initialize
     * has created penStatus.
     */
    @Override
    public boolean hasPermission(String s) {
        return penStatus != null ? penStatus.isConnected() : false;
    }

    @Override
    public void printBatch(String outputType, String uri, String[] shareDevices) {
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
        } else {
            PenSdkLog.debug.booleanValue();
        }
    }

    /**
     * Asks the agent to delete the pen's offline data and returns nothing; the delete-offline-data
     * response callback below passes its flag to dataListener.onEnabledChanged.
     */
    @Override
    public void reset() {
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
        } else {
            penSdk.deleteOfflineData();
        }
    }

    @Override
    public void setOffset(float offset_x, float offset_y) {

    }

    /**
     * Stops the device scan, not a pen connection, and then gives scanListener the collected list,
     * as onScanFinished does.
     */
    @Override
    public void disconnect() {
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
        } else {
            penSdk.stopScan();
            if (scanListener != null && scannedDevices != null) {
                scanListener.onBondedDevicesListed(scannedDevices);
            }
        }
    }

    /**
     * Calls startTransfer(true) only while a pen is connected; otherwise nothing happens apart
     * from the debug check.
     */
    @Override
    public void pause() {
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
        } else if (penStatus != null && penStatus.isConnected()) {
            penSdk.startTransfer(true);
        } else {
            PenSdkLog.debug.booleanValue();
        }
    }

    /**
     * Asks the agent for the offline data count; onOfflineDataList forwards a count to
     * dataListener.onModeChanged.
     */
    @Override
    public void flush() {
        if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
        } else {
            penSdk.checkOfflineCount();
        }
    }

    /**
     * Detaches dataListener and always returns true; pen data stops reaching any listener until
     * connectDevice or connectByAddress sets one again.
     */
    @Override
    public boolean isReady() {
        dataListener = null;
        return true;
    }

    /**
     * Disconnects the connected pen by its stored MAC and then drops all three listeners.
     * Callbacks that arrive afterwards reach no listener, though the broadcasts in
     * penSignalListener are still sent.
     */
    @Override
    public void close() {
        if (penSdk != null) {
            if (penStatus != null && penStatus.isConnected()) {
                penSdk.disconnect(penStatus.getMac());
            }
            connectListener = null;
            dataListener = null;
            scanListener = null;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getVersion2() {
        return "1.7";
    }

    @Override
    public void release() {

    }

    /**
     * Same answer as hasPermission: the connection state, or false before initialize.
     */
    @Override
    public boolean isOpen() {
        if (penStatus != null) {
            return penStatus.isConnected();
        }
        return false;
    }

    @Override
    public void resume() {

    }

    /**
     * Disconnects the currently connected pen by its stored MAC. penStatus is checked before
     * penSdk, so without a connection the agent is never touched.
     */
    @Override
    public void start2() {
        if (penStatus == null || !penStatus.isConnected()) {
            PenSdkLog.debug.booleanValue();
        } else if (penSdk == null) {
            PenSdkLog.debug.booleanValue();
        } else {
            if (PenSdkLog.debug) {
                String message = "disconnect the device :" + penStatus.getMac();
            }
            penSdk.disconnect(penStatus.getMac());
        }
    }

    /**
     * define bluetooth scan listener
     */
    public BleScanner.OnScanResultListener scanResultListener = new BleScanner.OnScanResultListener() {
        // Every result, including repeats, goes to scanListener with flag true. Only an address
        // not yet in scannedDevices is added and reported again with flag false, so a pen seen
        // twice gives true, false, then true alone.
        @Override
        public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (PenSdkLog.debug) {
                Logger.d("TONE onScanResult device's name is " + device.getName());
            }
            if (scanListener != null) {
                scanListener.onDeviceStateChanged(device, device.getAddress(), true);
            }

            // A linear search by address keeps the list unique; BluetoothDevice instances for the
            // same pen are compared by address, not by identity.
            for (BluetoothDevice dev : scannedDevices) {
                if (device.getAddress().equals(dev.getAddress())) {
                    PenSdkLog.debug.booleanValue();
                    return;
                }
            }

            scannedDevices.add(device);
            if (scanListener != null) {
                scanListener.onDeviceStateChanged(device, device.getAddress(), false);
            }
        }

        // The exception is ignored, so the collected list is reported whether the scan ended
        // normally or with an error.
        @Override
        public void onScanFinished(BleException e) {
            if (scanListener != null && scannedDevices != null) {
                scanListener.onBondedDevicesListed(scannedDevices);
            }

        }
    };

    /**
     * define pen signal listener
     */
    public PenEventListener penSignalListener = new PenEventListener() {
        // Forwards the offline transfer progress value unchanged to dataListener.onSizeChanged2.
        @Override
        public void onReceiveOfflineProgress(int progress) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceiveOfflineProgress :" + progress;
            }
            if (dataListener != null) {
                dataListener.onSizeChanged2(progress);
            }
        }

        @Override
        public void onPenAutoPowerOnSetUpResponse(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenAutoPowerOnSetUpResponse：" + b;
            }
        }

        // penSignalListener is registered only in initialize after penStatus exists, so penStatus
        // is non-null here. The status is copied into penStatus, the parsed data is forwarded, and
        // ACTION_PEN_STATUS is broadcast with the name from penStatus and usedMemory from the
        // parsed data.
        @Override
        public void onReceivePenAllStatus(ParsedData gngsUpStatus) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenAllStatus：" + gngsUpStatus.toString();
            }
            // Runs before the name is read, so the broadcast below carries the name as it stands
            // after this update.
            penStatus.setStatus(gngsUpStatus);
            if (dataListener != null) {
                dataListener.onDataReceived(gngsUpStatus);
            }
            HashMap<String, String> data = new HashMap<>();
            data.put("PEN_NAME", penStatus.getName());
            data.put("PEN_MEMORY", String.valueOf(gngsUpStatus.usedMemory));
            BroadcastSender.send(appContext, "ACTION_PEN_STATUS", data);
        }

        // Marks the pen connected, tells connectListener through onGattEvent with code 1 and the
        // MAC stored by sendData, then broadcasts ACTION_GATT_CONNECTED with that MAC.
        @Override
        public void onConnected() {
            if (penStatus != null) {
                penStatus.setConnected(true);
            }

            if (connectListener != null) {
                PenSdkLog.debug.booleanValue();
                connectListener.onGattEvent(penStatus.getMac(), null, 1, null);
            }

            PenSdkLog.debug.booleanValue();
            HashMap<String, String> data = new HashMap<>();
            data.put("PEN_MAC", penStatus.getMac());
            BroadcastSender.send(appContext, "ACTION_GATT_CONNECTED", data);
        }

        // Marks the pen disconnected, reports "connect failed!" with the attempted MAC and
        // broadcasts ACTION_GATT_CONNECT_FAILED; the MAC stays in penStatus, since only
        // onDisconnected clears it.
        @Override
        public void onConnectFailed() {
            if (PenSdkLog.debug) {
                Logger.d("TQLPenSignal onConnectFailed");
            }
            if (penStatus != null) {
                penStatus.setConnected(false);
            }

            if (connectListener != null) {
                PenSdkLog.debug.booleanValue();
                connectListener.onDataReceived(penStatus.getMac(), "connect failed!");
            }
            HashMap<String, String> data = new HashMap<>();
            data.put("PEN_MAC", penStatus.getMac());
            BroadcastSender.send(appContext, "ACTION_GATT_CONNECT_FAILED", data);
        }

        // Listeners and the ACTION_GATT_DISCONNECTED broadcast are given the MAC before the reset
        // below clears it; reversing the order would send an empty address.
        @Override
        public void onDisconnected() {
            if (PenSdkLog.debug) {
                Logger.d("TQLPenSignal onDisconnected");
            }
            if (penStatus != null) {
                penStatus.setConnected(false);
            }

            if (connectListener != null) {
                PenSdkLog.debug.booleanValue();
                connectListener.onConnectionStateChanged(false, penStatus.getMac(), null, 0);
            }

            PenSdkLog.debug.booleanValue();
            HashMap<String, String> data = new HashMap<>();
            data.put("PEN_MAC", penStatus.getMac());
            BroadcastSender.send(appContext, "ACTION_GATT_DISCONNECTED", data);
            // Resets penStatus to its disconnected defaults, with memory and battery at 100 and
            // empty MAC and name, so the next sendData starts from a blank status.
            if (penStatus != null) {
                penStatus.setConnected(false);
                penStatus.setMemory(100);
                penStatus.setBattery(100);
                penStatus.setMac("");
                penStatus.setName("");
            }
        }

        @Override
        public void onPenBeepSetUpResponse(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenBeepSetUpResponse：" + b;
            }
        }

        @Override
        public void onReceivePenTime(long l) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenTime：" + l;
            }
        }

        @Override
        public void onPenAutoShutdownSetUpResponse(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenAutoShutdownSetUpResponse：" + b;
            }
        }

        // Builds a dot only when dataListener exists, so dots arriving with no listener are
        // dropped. Each coordinate is the integer part plus fractional hundredths, e.g. x 12 with
        // fractionX 35 gives 12.35, and dotType is stored as its enum ordinal. The same object is
        // passed as both arguments of onItemsChanged.
        @Override
        public void onReceiveDot(PenActions dot) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceiveDot dot:" + dot.toString();
            }
            if (dataListener != null) {
                RalsatoDot ralsatoDot = new RalsatoDot();
                ralsatoDot.fx = dot.x + dot.fractionX / 100.0f;
                ralsatoDot.fy = dot.y + dot.fractionY / 100.0f;
                ralsatoDot.force = dot.force;
                ralsatoDot.ownerId = dot.ownerId;
                ralsatoDot.sectionId = dot.sectionId;
                ralsatoDot.pageId = dot.pageId;
                ralsatoDot.noteId = dot.noteId;
                ralsatoDot.counter = dot.counter;
                ralsatoDot.color = dot.color;
                ralsatoDot.dotType = dot.dotType.ordinal();
                dataListener.onItemsChanged(ralsatoDot, ralsatoDot);
            }
        }

        // Same conversion as onReceiveDot, but offline dots go to onItemSelected, so the listener
        // tells live and offline dots apart by which callback fires.
        @Override
        public void onReceiveOfflineStrokes(PenActions penActions) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceiveOfflineStrokes dot:" + penActions.toString();
            }
            if (dataListener != null) {
                RalsatoDot ralsatoDot = new RalsatoDot();
                ralsatoDot.fx = penActions.x + penActions.fractionX / 100.0f;
                ralsatoDot.fy = penActions.y + penActions.fractionY / 100.0f;
                ralsatoDot.force = penActions.force;
                ralsatoDot.ownerId = penActions.ownerId;
                ralsatoDot.sectionId = penActions.sectionId;
                ralsatoDot.noteId = penActions.noteId;
                ralsatoDot.pageId = penActions.pageId;
                ralsatoDot.counter = penActions.counter;
                ralsatoDot.color = penActions.color;
                ralsatoDot.dotType = penActions.dotType.ordinal();
                dataListener.onItemSelected(ralsatoDot);
            }
        }

        @Override
        public void onPenContinueOfflineDataTransferResponse(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenContinueOfflineDataTransferResponse :" + b;
            }
        }

        @Override
        public void onPenFactoryResetSetUpResponse(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenFactoryResetSetUpResponse：" + b;
            }
        }

        /**
         * receive pen battery
         */
        @Override
        public void onReceivePenBattery(int battery, boolean isHaveUsb) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenBattery：" + battery;
            }
            // The byte cast keeps only the low 8 bits, so values 0 to 127 are stored unchanged,
            // while dataListener still receives the uncast int; isHaveUsb is not used.
            if (penStatus != null) {
                penStatus.setBattery((byte) battery);
            }
            if (dataListener != null) {
                dataListener.onStatusChanged(battery);
            }
        }

        @Override
        public void onReceivePenState(int i) {

        }

        // The cap of 100 is applied only inside the penStatus check, so a reading of 130 is stored
        // as 100 and the listener gets (0, 100), the first argument being 100 minus memory.
        @Override
        public void onReceivePenMemory(int memory) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenMemory：" + memory;
            }
            if (penStatus != null) {
                if (memory > 100) {
                    memory = 100;
                }
                penStatus.memory = memory;
            }
            if (dataListener != null) {
                dataListener.onProgressUpdate(100 - memory, memory);
            }
        }


        @Override
        public void onReceivePenSetting(final int i) {

        }

        @Override
        public void onPenCommandResponse(boolean b) {

        }

        @Override
        public void onPenTimetickSetupResponse(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenTimetickSetupResponse：" + b;
            }
        }

        @Override
        public void onReceivePenHandwritingColor(int color) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenHandwritingColor：" + color;
            }
            // The colour is narrowed to a byte like the battery value, and penStatus is
            // dereferenced without a null check.
            penStatus.setHandwritingColor((byte) color);

        }

        @Override
        public void onPenChangeLedColorResponse(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenChangeLedColorResponse：" + b;
            }
        }

        @Override
        public void onPenLedConfigResponse(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenLedConfigResponse：" + b;
            }
        }

        @Override
        public void onPenDotTypeResponse(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenDotTypeResponse：" + b;
            }
        }

        @Override
        public void onPenSensitivitySetUpResponse(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenSensitivitySetUpResponse：" + b;
            }
        }

        @Override
        public void onReceivePenDotType(int dotType) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenDotType：" + dotType;
            }
            penStatus.dotType = dotType;
        }

        @Override
        public void onStartOfflineDownload(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onStartOfflineDownload :" + b;
            }
        }

        // Replaces the MAC that sendData stored with the one the pen reports, and forwards it to
        // dataListener.onNameChanged.
        @Override
        public void onReceivePenMac(String mac) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenMac：" + mac;
            }
            if (penStatus != null) {
                penStatus.setMac(mac);
            }
            if (dataListener != null) {
                dataListener.onNameChanged(mac);
            }
        }

        @Override
        public void onPenPauseOfflineDataTransferResponse(final boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenPauseOfflineDataTransferResponse :" + b;
            }
        }

        @Override
        public void onReceivePenInfo(String firmware) {

        }

        @Override
        public void onReceivePenMcuVersion(String firmware) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenMcuVersion：" + firmware;
            }
            penStatus.mcuVersion = firmware;
        }

        @Override
        public void onFinishedOfflineDownload(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onFinishedOfflineDownload :" + b;
            }
        }

        @Override
        public void onReceivePenBtFirmware(String firmware) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenBtFirmware：" + firmware;
            }
        }

        @Override
        public void onPenDeleteOfflineDataResponse(boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenDeleteOfflineDataResponse :" + b;
            }
            if (dataListener != null) {
                dataListener.onEnabledChanged(b);
            }
        }

        @Override
        public void onWriteCmdResult(int ret) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onWriteCmdResult code:" + ret;
            }
        }

        @Override
        public void onStopOfflineDownload(final boolean b) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onStopOfflineDownload :" + b;
            }
        }

        @Override
        public void onPenSetupResponse(boolean b) {

        }

        // The format value is widened to long for onDurationChanged.
        @Override
        public void onReceiveOIDFormat(PenOid gngsOID) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceiveOIDFormat：" + gngsOID.format;
            }
            if (dataListener != null) {
                dataListener.onDurationChanged((long) gngsOID.format);
            }
        }

        @Override
        public void onReceivePenAutoOffTime(int time) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenAutoOffTime：" + time;
            }
        }

        // Stores the reported name in penStatus, where getStatus and the status broadcast read it,
        // and forwards it to dataListener.onMessageReceived.
        @Override
        public void onReceivePenName(String name) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenName：" + name;
            }
            if (penStatus != null) {
                penStatus.setName(name);
            }
            if (dataListener != null) {
                dataListener.onMessageReceived(name);
            }
        }

        @Override
        public void onReceivePenEnableLed(Boolean enableLED) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePenEnableLed：" + enableLED;
            }
            penStatus.ledEnabled = enableLED;
        }

        // The stored name and the listener change only when setup succeeded and pendingName is
        // non-empty, but ACTION_PEN_NAME is broadcast whatever the outcome, carrying pendingName
        // even when it is null.
        @Override
        public void onPenNameSetupResponse(boolean success) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onPenNameSetupResponse：" + success;
            }
            if (penStatus != null && success) {
                if (!TextUtils.isEmpty(pendingName)) {
                    penStatus.setName(pendingName);
                    if (dataListener != null) {
                        dataListener.onTitleChanged(pendingName);
                    }
                }
            }
            HashMap<String, String> data = new HashMap<>();
            data.put("PEN_NAME", pendingName);
            BroadcastSender.send(appContext, "ACTION_PEN_NAME", data);
        }

        @Override
        public void onReceivePressureValue(int memory, int count) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onReceivePresssureValue :" + memory + "  i1" + count;
            }
        }

        // Forwards the count of offline data entries to dataListener.onModeChanged.
        @Override
        public void onOfflineDataList(int num) {
            if (PenSdkLog.debug) {
                String message = "TQLPenSignal onOfflineDataList num :" + num;
            }
            if (dataListener != null) {
                dataListener.onModeChanged(num);
            }
        }

    };

}
