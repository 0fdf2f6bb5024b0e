/*
 * Connects the app's pen-controller interface to a BLE smart pen. initialize binds BleService and
 * registers a local broadcast receiver that has this object as its listener. setListener runs a
 * timed LE scan that collects pens whose names match oldNamePrefix, and sendData asks
 * BleConnectionManager to connect one of them. Commands go to the pen through PenCommandSender,
 * and commandState records the last command so that receiveData can read the pen's type-5
 * acknowledgement and choose offline or online parsing for type-8 packets. Incoming hex strings
 * are split on the "CA9" marker, stitched together across notifications, decoded into dots, scaled
 * by scaleDot and passed to penDataListener.
 */
package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ble.ble.BleService;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.dataconvert.DataConvertUtil;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.smartbook.ralsato_pen.ewrite.broadcast.EwritePenDataBroadCastReceiver;
import com.ralsato.smartbooklib.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class EwritePenManager extends BluetoothPrinter implements PenController2 {
    public Context appContext;
    public boolean scanning = false;
    /**
     * Counts scan starts. Each delayed stop task captures the value current when it was posted and
     * does nothing if a newer scan has started since, so an old timeout cannot end a later scan.
     */
    private int scanGeneration = 0;
    /**
     * Milliseconds a scan runs before the task posted in setListener stops it and reports
     * scannedDevices.
     */
    public long scanTimeout = 10000L;
    /**
     * Cleared on every setListener call. Holds one entry per address, with the name shown using
     * namePrefix. sendData reads it to find the name of the pen it connects to.
     */
    public List<BluetoothBean> scannedDevices = new ArrayList<BluetoothBean>();
    public String deviceName;
    public BluetoothAdapter adapter;
    /**
     * Prefix used for displayed names. oldNamePrefix is the advertised prefix the scan filters on,
     * ignoring case, and the part that display names replace.
     */
    public String namePrefix = "Acmepen-";
    public String oldNamePrefix = "EWR";
    public BluetoothListener scanListener;
    public BluetoothPenListener penDataListener;
    public String penName;
    public PenConnectionListener connectListener; // 连接回调接口

    /**
     * Set from type-3 packets as status × 20. getStatus caps the reported value at 100.
     */
    public int batteryLevel = 0;
    /**
     * receiveData sets this to the free share of memoryCapacity in percent, (capacity − used
     * bytes) × 100 / capacity. Type-7 packets set it to 100.
     */
    public int memoryUsagePercent = 0;
    /**
     * 32 × 1024 × 1024 = 33554432 bytes, the denominator of memoryUsagePercent.
     */
    public int memoryCapacity = 32 * 1024 * 1024; // 32M 单位Byte
    /**
     * Page count from the last type-1 packet. parsePenData uses it as the denominator for transfer
     * progress. flush, type-7 packets and the end marker reset it to 0.
     */
    public long totalPages = 0L;
    /**
     * Incremented once per offline notification in parsePenData and reset by flush.
     */
    public long receivedPacketCount = 0L;

    // 最近发送给笔的指令，决定应答的处理方式
    public String commandState = "";

    /**
     * The same instance is passed to bindService in initialize and to unbindService in close. On
     * bind, the binder is handed to the BleConnectionManager singleton.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleConnectionManager.getInstance().setService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            String info = "onServiceDisconnected() name is :" + name.getShortClassName();
        }
    };
    /**
     * Accepts only devices with a non-empty name that starts with oldNamePrefix, ignoring case. It
     * records each address once and reports new entries through onDeviceStateChanged.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (StringUtils.isEmpty(device.getName())) return;
            if (!StringUtils.startsWithIgnoreCase(device.getName(), oldNamePrefix)) return;
            if (scanListener != null) {
                // Runs before the duplicate check, so the listener receives every advertisement of
                // a matching pen, including repeats.
                scanListener.onDeviceFound(device);
            }

            // The address comparison is exact and case-sensitive, so the first advertisement from
            // an address wins.
            for (BluetoothBean one : scannedDevices) {
                if (one.getAddress().compareTo(device.getAddress()) == 0) {
                    return;
                }
            }

            String scanRecordHex = "the scanRecordHex is " + DataConvertUtil.bytesToHexString(scanRecord).toUpperCase();
            BluetoothBean back = new BluetoothBean();
            String tempName = device.getName();
            String log = "tempName is " + DataConvertUtil.bytesToHexString(tempName.getBytes());
            try {
                log = "tempName is " + DataConvertUtil.bytesToHexString(tempName.getBytes("UTF-16BE"));

                log = "tempName is " + DataConvertUtil.bytesToHexString(tempName.getBytes("UTF-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // String.replace is case-sensitive and replaces every occurrence. "EWR12" becomes
            // namePrefix + "12", but a name that matched the prefix only when case was ignored
            // keeps its original prefix.
            back.setName(tempName.replace(oldNamePrefix, namePrefix));
            back.setAddress(device.getAddress());
            String onLeScan_mac = "onLeScan device mac:" + device.getAddress();
            String onLeScan_name = "onLeScan device name:" + device.getName();

            // The address read from the raw advertisement record is passed to the listener along
            // with the device.
            String mac = BluetoothUtils.extractMacAddress(scanRecord);
            String bttoothMac = "the SPP Mac is " + mac;

            scannedDevices.add(back);

            if (scanListener != null) {
                scanListener.onDeviceStateChanged(device, mac, false);
            }
        }
    };

    /**
     * Stays null until initialize succeeds. Almost every command method returns early while it is
     * null, so initialize must return true before the pen can be driven.
     */
    public BleConnectionManager bleManager = null;

    @Override
    public String getVersion2() {
        return null;
    }

    @Override
    public void setDebug(boolean debug) {

    }

    /**
     * Returns false when app is null, there is no adapter, the adapter is off, or BLE is
     * unsupported. appContext, the service binding, the receiver and bleManager are set only on
     * the path that returns true.
     */
    @Override
    public boolean initialize(Application app) {
        if (app == null) {
            return false;
        }

        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();

        this.adapter = adapter;

        if (this.adapter == null) {
            return false;
        }

        // enable() only requests the radio to turn on, which happens asynchronously. Returning
        // false tells the caller to call initialize again once Bluetooth is on.
        if (!this.adapter.isEnabled()) {
            this.adapter.enable();
            return false;
        }

        if (!app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }

        this.appContext = app;

        // 绑定蓝牙服务
        Intent gattServiceIntent = new Intent(this.appContext, BleService.class);
        this.appContext.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The receiver is given this object as its listener before registration, so it is ready
        // when the first GATT broadcast arrives.
        this.penReceiver = new EwritePenDataBroadCastReceiver();
        this.penReceiver.setPenListener(this);
        // 注册蓝牙广播
        LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.penReceiver, createGattFilter());

        this.bleManager = BleConnectionManager.getInstance();//创建蓝牙连接管理者

        return true;
    }

    /**
     * Actions are matched exactly and only through LocalBroadcastManager. Senders must use these
     * strings, including the leading dot.
     */
    public final IntentFilter createGattFilter() {
        final IntentFilter fit = new IntentFilter();
        fit.addAction(".LeProxy.ACTION_GATT_CONNECTED");
        fit.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        fit.addAction(".LeProxy.ACTION_CONNECT_ERROR");
        fit.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        fit.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        fit.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return fit;
    }

    /**
     * Runs the same checks as initialize but stores, binds and registers nothing. It also throws
     * BluetoothException with a localized message when location is unavailable, so it works only
     * as a precheck.
     */
    @Override
    public boolean initializeWithContext(Context activity) throws BluetoothException {
        if (activity == null) {
            return false;
        }

        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        if (adapter == null) {
            return false;
        }

        if (!adapter.isEnabled()) {
            adapter.enable();
            return false;
        }

        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }

        if (!LocationUtils.isLocationAvailable(activity)) {
            throw (new BluetoothException(ApplicationUtils.getApp().getResources().getString(R.string.device_need_location)));
        }


        return true;
    }

    /**
     * Reports event code 1 with the current mac to connectListener, then broadcasts
     * ACTION_GATT_CONNECTED with PEN_MAC set to mac.
     */
    @Override
    public void connect() {
        if (connectListener != null) {
            connectListener.onGattEvent(mac, null, 1, "连接成功");
        }
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("PEN_MAC", mac);
        BroadcastSender.send(appContext, "ACTION_GATT_CONNECTED", hm);
    }

    @Override
    public void setAttribute(String key, String value) {

    }

    /**
     * Starts a device scan. If the adapter is off, it requests that it be turned on and returns
     * without storing the listener. If a scan is already running, it only swaps the listener and
     * clears the list, so the running scan refills it.
     */
    @Override
    public void setListener(BluetoothListener listener) {

        if (!adapter.isEnabled()) {
            adapter.enable();
            return;
        }

        this.scanListener = listener;
        scannedDevices.clear();
        if (scanning) return;
        Set<BluetoothDevice> boundDevices = adapter.getBondedDevices();
        if (boundDevices.size() > 0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            for (BluetoothDevice d : boundDevices) {
                boolean contained = prefs.contains(d.getAddress().toUpperCase());
            }
        }


        // Set before startLeScan so a second call during the scan returns early at the check
        // above.
        scanning = true;

        if (this.scanListener != null) this.scanListener.onScanStateChanged(true);

        // 必须检查蓝牙是否开启
        if (adapter.isEnabled() && !adapter.startLeScan(leScanCallback)) {
            scanListener.onError("scan failed with startLeScan");
            scanning = false;
            return;
        }


        // Example: the first scan gets generation 1. If disconnect stops it and a new scan starts
        // with generation 2, the task from the first scan sees 1 ≠ 2 and returns.
        final int generation = ++scanGeneration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!scanning || generation != scanGeneration) return;
                adapter.stopLeScan(leScanCallback);
                if (scanListener != null) {
                    scanListener.onDevicesListed(scannedDevices);
                }
                scanning = false;
            }
        }, scanTimeout);
    }

    /**
     * Ends the scan early, not a connection, and reports the list collected so far. It does
     * nothing when no scan is running. The pending timeout task then finds scanning false and
     * returns.
     */
    @Override
    public void disconnect() {
        if (!scanning) return;
        scanning = false;
        adapter.stopLeScan(leScanCallback);
        if (scanListener != null) {
            scanListener.onDevicesListed(scannedDevices);
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * True when BleConnectionManager reports any connected device, not necessarily the one in mac.
     */
    @Override
    public boolean isOpen() {
        if (this.bleManager == null) return false;
        return this.bleManager.getConnectedDevices().size() > 0;

    }

    @Override
    public boolean isBusy() {
        return false;
    }

    /**
     * Always returns true. Once initialized, it also clears penDataListener, so no dots are
     * delivered until connectByAddress sets a listener again.
     */
    @Override
    public boolean isReady() {
        if (this.bleManager == null) return true;
        this.penDataListener = null;
        return true;
    }


    /**
     * Address last passed to sendData. Events are reported with it, and reset, release and resume
     * check that it is connected. Commands themselves are sent to PenAddressHolder.address.
     */
    public String mac;

    public EwritePenDataBroadCastReceiver penReceiver;


    /**
     * Starts a connection through bleManager.connect(mac, false). The listener becomes
     * connectListener in both outcomes, so the later connect and notify* events reach it.
     */
    @Override
    public void sendData(String mac, String extra, boolean autoReconnect, PenConnectionListener listener) {

        if (this.bleManager == null) return;
        if (StringUtils.isEmpty(mac)) return;
        // A null this.mac never equals mac, so the first connection always clears the cached name.
        if (!mac.equalsIgnoreCase(this.mac)) {
            deviceName = null;
        }
        if (StringUtils.isEmpty(deviceName)) {
            // The loop does not break, so if several entries match ignoring case, the last one's
            // name is kept.
            for (BluetoothBean bean : scannedDevices) {
                if (bean.getAddress().equalsIgnoreCase(mac)) {
                    deviceName = bean.getName();
                }
            }
        }

        this.mac = mac;

        boolean connect = this.bleManager.connect(mac, false);
        String log = "mEwriteLeProxy.connect result" + connect;
        if (connect) {

            this.mac = mac;
            // 连接成功时回调
            if (listener != null) {
                listener.onConnectionLost();
                this.connectListener = listener;
            }

        } else {
            if (listener != null) {
                connectListener = listener;
                listener.onDataReceived(mac, "连接失败");
            }
        }
    }

    /**
     * Sets commandState to "3" before sending, so the pen's type-5 acknowledgement is read as
     * activation. receiveData then moves the state to "10" and calls onEnabledChanged(true).
     */
    @Override
    public void reset() {
        if (this.bleManager == null) return;
        if (!this.bleManager.isConnected(this.mac)) return;
        commandState = "3";
        PenCommandSender.activatePen(PenAddressHolder.address);
    }

    /**
     * Queues handler messages 101 to 104 at 1.5, 2, 3 and 4 seconds without checking the
     * connection. Calling it twice queues each message twice.
     */
    @Override
    public void stop() {
        if (this.bleManager == null) return;
        handler.sendEmptyMessageDelayed(101, 1500);
        handler.sendEmptyMessageDelayed(102, 2000);
        handler.sendEmptyMessageDelayed(103, 3000);
        handler.sendEmptyMessageDelayed(104, 4000);
    }

    /**
     * Does nothing unless the pen in mac is connected. It then turns transfer off at
     * PenAddressHolder.address; resume turns it back on.
     */
    @Override
    public void release() {
        if (this.bleManager == null) return;
        if (!this.bleManager.isConnected(this.mac)) return;
        PenCommandSender.setTransferEnabled(PenAddressHolder.address, false);
    }

    /**
     * commandState "9" makes later type-8 packets go to parsePenData as offline data. It stays "9"
     * until another command changes it.
     */
    @Override
    public void pause() {
        if (this.bleManager == null) return;
        commandState = "9";
        PenCommandSender.pauseTransfer(PenAddressHolder.address, "12345678");
    }

    @Override
    public void resume() {
        if (this.bleManager == null) return;
        if (!this.bleManager.isConnected(this.mac)) return;
        PenCommandSender.setTransferEnabled(PenAddressHolder.address, true);
    }

    /**
     * Reuses QueryParams fields: sign holds the display name, json the mac, token the memory
     * percent and account the battery percent, capped at 100 (battery 120 gives "100%").
     */
    @Override
    public QueryParams getStatus() {
        QueryParams queryParams = new QueryParams();
        if (this.bleManager == null) {
            return queryParams;
        }

        if (!TextUtils.isEmpty(deviceName)) {
            queryParams.setSign(deviceName.replace(oldNamePrefix, namePrefix).trim());

            // 名称前缀修饰
            if (!StringUtils.startsWithIgnoreCase(deviceName, namePrefix)) {
                queryParams.setSign(namePrefix + deviceName);
            }
        }

        if (!StringUtils.isEmpty(mac)) {
            queryParams.setJson(mac);
        }

        queryParams.setToken(String.valueOf(memoryUsagePercent) + "%");
        queryParams.setAccount(String.valueOf(batteryLevel > 100 ? 100 : batteryLevel) + "%");

        return queryParams;
    }

    /**
     * Resets the progress counters and sets commandState to "6" before requesting stored data.
     * Progress is reported only after a type-1 packet sets totalPages above 0 again.
     */
    @Override
    public void flush() {
        if (this.bleManager == null) return;
        totalPages = 0;
        receivedPacketCount = 0;
        commandState = "6";
        PenCommandSender.requestData(PenAddressHolder.address);
    }

    @Override
    public void setOffset(float left, float top) {

    }

    @Override
    public void addItem(String type, String page, String itemData) {

    }

    @Override
    public void printBatch(String keyWord, String page, String[] scale) {

    }

    @Override
    public void setAttributeWithValue(String key, String attribute, String data) {

    }

    /**
     * Renames the pen. The parameter holds the new name. penName and commandState "8" let the
     * type-5 acknowledgement copy penName into deviceName and report namePrefix + name through
     * onTitleChanged.
     */
    @Override
    public void disconnectDevice(String mac) {
        if (this.bleManager == null) return;
        commandState = "8";
        penName = mac;
        PenCommandSender.setPenName(PenAddressHolder.address, mac);
    }

    /**
     * Disconnects the given address; the scan and the stored mac are left as they are.
     */
    @Override
    public void removeItem(String mac) {
        if (this.bleManager == null) return;
        if (StringUtils.isEmpty(mac)) return;
        this.bleManager.disconnect(mac);

    }

    /**
     * Reports whether bleManager considers the address connected. It is false for an empty address
     * or before initialize.
     */
    @Override
    public boolean hasPermission(String address) {
        if (this.bleManager == null) return false;
        if (StringUtils.isEmpty(address)) return false;
        return this.bleManager.isConnected(address);
    }

    /**
     * Disconnects every device bleManager lists as connected, not only the one in mac.
     */
    @Override
    public void start2() {
        if (this.bleManager == null) return;
        for (BluetoothDevice device : this.bleManager.getConnectedDevices()) {
            this.bleManager.disconnect(device.getAddress());
        }
    }

    /**
     * Stops any scan, disconnects all devices, unbinds the service, unregisters the receiver and
     * broadcasts ACTION_GATT_DISCONNECTED with no extras. The unbind and unregister require that
     * initialize has registered them.
     */
    @Override
    public void close() {
        if (this.bleManager != null) {
            disconnect();
            start2();
            if (serviceConnection != null) {
                appContext.unbindService(serviceConnection);
            }
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(penReceiver);
            BroadcastSender.send(appContext, "ACTION_GATT_DISCONNECTED", null);
        }
    }

    /**
     * Only replaces penDataListener. The address is not used, and connectDevice passes null for
     * it.
     */
    @Override
    public void connectByAddress(String address, BluetoothPenListener listener) {
        if (this.bleManager == null) return;
        if (this.penDataListener != null) {
            String log = "mAcmepenPenDataLisenter is:" + this.penDataListener;
        }
        this.penDataListener = listener;
    }

    @Override
    public void connectDevice(BluetoothDevice device, BluetoothPenListener listener) {
        connectByAddress((String) null, listener);
    }

    /**
     * Reports event code 2 and broadcasts ACTION_GATT_CONNECT_FAILED with PEN_MAC.
     */
    @Override
    public void notifyConnectFailed() {
        if (connectListener != null) {
            connectListener.onGattEvent(mac, null, 2, "连接失败");
        }
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("PEN_MAC", mac);
        BroadcastSender.send(appContext, "ACTION_GATT_CONNECT_FAILED", hm);
    }

    /**
     * Reports state code 3 through onConnectionStateChanged and broadcasts
     * ACTION_GATT_DISCONNECTED with PEN_MAC.
     */
    @Override
    public void notifyDisconnected() {
        if (connectListener != null) {
            connectListener.onConnectionStateChanged(true, mac, null, 3);
        }
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("PEN_MAC", mac);
        BroadcastSender.send(appContext, "ACTION_GATT_DISCONNECTED", hm);
    }

    /**
     * Reports event code 13 and broadcasts ACTION_GATT_CONNECTED_TIMEOUT with PEN_MAC.
     */
    @Override
    public void notifyConnectTimeout() {
        if (connectListener != null) {
            connectListener.onGattEvent(mac, null, 13, "连接超时");
        }
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("PEN_MAC", mac);
        BroadcastSender.send(appContext, "ACTION_GATT_CONNECTED_TIMEOUT", hm);
    }

    /**
     * Dispatches one notification string by the type PacketTypeParser assigns to it. Types 4 and 6
     * are ignored, and 9 and 10 go to PenPacketUtils.parseResponse.
     */
    @Override
    public void receiveData(String data) {
        String log = "receiveData:" + data;
        PacketTypeParser mPacketTypeParser = new PacketTypeParser();
        mPacketTypeParser.parse(data);
        if (1 == mPacketTypeParser.getType()) {
            // Example: 10 from getUsedPages gives 10 × 0x07f8 = 20400 bytes and 20400 / 20 = 1020
            // pages. The percent is (33554432 − 20400) × 100 / 33554432 ≈ 99.94, cast to 99.
            long occupiedBytes = PenPacketUtils.getUsedPages(data);
            long highBytes = occupiedBytes * 0x07f8;
            long occupiedPages = highBytes / 20;
            String sign1 = "占用的页数:" + occupiedBytes;
            String sign2 = "占用的字节数:" + highBytes;
            totalPages = occupiedPages;
            if (penDataListener != null) {
                // onModeChanged carries the page count here, and 0 for type-7 packets.
                penDataListener.onModeChanged((int) occupiedPages);
            }

            this.memoryUsagePercent = (int) ((this.memoryCapacity - highBytes) * 100.0 / this.memoryCapacity);
        } else if (2 == mPacketTypeParser.getType()) {
            String serialNum = PenPacketUtils.getSerialNumber(data);
            String sign3 = "序列号:" + serialNum;
        } else if (3 == mPacketTypeParser.getType()) {
            String status = PenPacketUtils.getBatteryStatus(data);
            String sign4 = "电池状态:" + status;
            // Example: status "5" gives 100. A non-numeric status throws NumberFormatException out
            // of receiveData.
            this.batteryLevel = Integer.parseInt(status) * 20;

        } else if (4 == mPacketTypeParser.getType()) {
            // 无需处理
        } else if (5 == mPacketTypeParser.getType()) {
            // 激活笔的应答
            if (commandState.equals("3")) {
                // Type-5 acknowledgements are handled only in states "3" and "8". After a rename,
                // the state stays "8", so a later acknowledgement repeats the rename report.
                this.commandState = "10";
                if (penDataListener != null) {
                    penDataListener.onEnabledChanged(true);
                }
            } else if (commandState.equals("8")) {// 修改笔名的应答
                deviceName = penName;
                if (penDataListener != null) {
                    penDataListener.onTitleChanged(namePrefix + deviceName);
                }

            }
        } else if (6 == mPacketTypeParser.getType()) {
            // 无需处理
        } else if (7 == mPacketTypeParser.getType()) {
            if (penDataListener != null) {
                penDataListener.onModeChanged(0);
            }
            totalPages = 0;
            this.memoryUsagePercent = 100;
        } else if (8 == mPacketTypeParser.getType()) {
            // Without a listener, type-8 data is dropped and the stitching buffers are left
            // untouched.
            if (penDataListener != null) {

                // 暂停状态下按离线数据解析，否则按在线数据解析
                if ("9".equals(commandState)) {
                    parsePenData(data);
                } else {
                    parseOnlineData(data);
                }
            }
        } else if (11 == mPacketTypeParser.getType()) {
            if (penDataListener != null) {
                parseHoverDot(data);
            }
        } else if (9 == mPacketTypeParser.getType()) {
            PenPacketUtils.parseResponse(data);
        } else if (10 == mPacketTypeParser.getType()) {
            PenPacketUtils.parseResponse(data);
        }
    }

    /**
     * Runs the step sequence queued by stop: 101 stops the pen, 102 reports its name, 103 requests
     * data, and 104 stops output. It returns false for every message.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 101:
                    PenCommandSender.stopPen(PenAddressHolder.address);
                    break;
                // Looks for the connected device whose address equals mac, ignoring case, and
                // requires penReceiver to be set. If a rename was acknowledged (penName equals
                // deviceName), it reports namePrefix + deviceName. Otherwise it takes the
                // advertised name: "EWR07" sets deviceName "07" and reports namePrefix + "07".
                case 102: {
                    // 准备拿由蓝牙连接管理器Service 管理的已连接的ble设备， 查找设备的名称
                    List<BluetoothDevice> list = BleConnectionManager.getInstance().getConnectedDevices();

                    for (int i = 0; i < list.size(); i++) {
                        String conDeviceName = list.get(i).getName();
                        if (list.get(i).getAddress().equalsIgnoreCase(mac) && penReceiver != null) {
                            if (!StringUtils.isEmpty(penName)
                                    && penName.equalsIgnoreCase(deviceName)) {

                                if (penDataListener != null) {
                                    penDataListener.onMessageReceived(namePrefix + (deviceName));
                                }

                            } else {
                                deviceName = conDeviceName.replace(oldNamePrefix, "");
                                String tmpDeviceName = conDeviceName.replace(oldNamePrefix, namePrefix);
                                if (penDataListener != null) {
                                    penDataListener.onMessageReceived(tmpDeviceName);
                                }

                            }
                        }
                    }

                    break;
                }
                case 103:
                    PenCommandSender.requestData(PenAddressHolder.address);
                    break;
                case 104:
                    PenCommandSender.stopOutput(PenAddressHolder.address);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Parses offline (stored) data. The end packet finishes with 100% only when a listener exists;
     * without one, the packet falls through to normal parsing.
     */
    public final void parsePenData(String receivedData) {
        if (PenPacketUtils.isEndPacket(receivedData)) {
            if (penDataListener != null) {
                penDataListener.onSizeChanged2(100);
                return;
            }
        }
        receivedPacketCount += 1;
        // Example: 51 packets received with totalPages 204 gives 100 × 51 / 204 = 25.
        if (penDataListener != null && totalPages > 0) {
            penDataListener.onSizeChanged2((int) (100.0 * receivedPacketCount / totalPages));
        }

        // Each packet starts with "CA9", so every part after the first is a packet body without
        // the marker. A full 40-character packet leaves a 37-character body.
        strokeDataParts = receivedData.split("CA9");

        // The field starts as "" rather than null, so the first call prepends an empty string.
        if (pendingStrokeData != null) {
            strokeDataParts[0] = pendingStrokeData + strokeDataParts[0];
            pendingStrokeData = null;
        }

        // 不足一包的尾部数据留给下一次拼接
        if (strokeDataParts[strokeDataParts.length - 1].length() < 37) {
            pendingStrokeData = strokeDataParts[strokeDataParts.length - 1];
        }

        // Every part gets "CA9" added back, including the first, so a fragment completed by the
        // carried-over tail also forms a full packet.
        for (int i = 0; i < strokeDataParts.length; i++) {
            String countDataLen = "CA9" + strokeDataParts[i];
            if (countDataLen.length() == 40 && countDataLen.startsWith("CA9")) {
                String log100 = "receivedData parse is===>" + countDataLen;
                // The same 40-character packet twice in a row skips only this part, so later
                // parts in the same notification are still parsed.
                if (lastStrokeData.compareTo(countDataLen) == 0) {
                    continue;
                }
                lastStrokeData = countDataLen;
                int packetLength = 0;

                try {
                    // Body layout in hex characters: 0 is the state (A down, B move, anything else
                    // up), 1–2 the length, 5–6 the counter, 7–8 the pressure, 9–16 the note id and
                    // 21–24 the page id. Multi-byte fields arrive low byte first and are reversed
                    // here. Example: x characters "3412" become "1234" = 4660.
                    packetLength = Integer.parseInt(strokeDataParts[i].substring(1, 3), 16);// 包长度
                    String type = strokeDataParts[i].substring(0, 1);// 笔状态
                    String indexNum = strokeDataParts[i].substring(5, 7);
                    String strDotPressure = strokeDataParts[i].substring(7, 9);// 笔压
                    String strDotBooksId = strokeDataParts[i].substring(15, 17) + strokeDataParts[i].substring(13, 15) + strokeDataParts[i].substring(11, 13) + strokeDataParts[i].substring(9, 11);
                    String strDotPagisId = strokeDataParts[i].substring(23, 25) + strokeDataParts[i].substring(21, 23);
                    String strDotTempX = strokeDataParts[i].substring(27, 29) + strokeDataParts[i].substring(25, 27);
                    String strDotTempY = strokeDataParts[i].substring(31, 33) + strokeDataParts[i].substring(29, 31);

                    RalsatoDot penDot = new RalsatoDot();
                    penDot.force = Integer.parseInt(strDotPressure, 16);//pressure
                    penDot.pageId = Integer.parseInt(strDotPagisId, 16);
                    penDot.counter = Integer.parseInt(indexNum, 16);
                    // Dots on pages above 192 are skipped, but lastStrokeData has already been
                    // updated.
                    if (penDot.pageId > 192) continue;

                    if (type.compareTo("A") == 0) {
                        penDot.dotType = PenActions.PenAction.PEN_DOWN.ordinal();
                    } else if (type.compareTo("B") == 0) {
                        penDot.dotType = PenActions.PenAction.PEN_MOVE.ordinal();
                    } else {
                        penDot.dotType = PenActions.PenAction.PEN_UP.ordinal();
                    }
                    // Parses eight hex digits as an int. Values above 7FFFFFFF throw, and the
                    // catch below drops the dot.
                    penDot.noteId = (Integer.parseInt(strDotBooksId, 16));

                    penDot.fx = Integer.parseInt(strDotTempX, 16);
                    penDot.fy = (Integer.parseInt(strDotTempY, 16));

                    RalsatoDot dotNew = scaleDot(penDot);
                    if (penDataListener != null)
                        penDataListener.onItemSelected(dotNew);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (countDataLen.endsWith("CAEA0200003BE6")) {
                if (penDataListener != null) {
                    penDataListener.onSizeChanged2(100);
                    return;
                }
                totalPages = 0;
            }
        }
    }


    /**
     * Parsing state shared across notifications. The pending fields hold incomplete tails, the
     * last fields hold the previous packet so exact repeats can be dropped, and lastStrokeId
     * starts at "-1" so the first online dot always counts as a pen-down.
     */
    public String[] strokeDataParts;
    public String pendingStrokeData = "";
    public String lastStrokeData = "";
    public String[] onlineDataParts;
    public String pendingOnlineData = "";
    public String lastStrokeId = "-1";
    public String lastOnlineData = "";

    /**
     * Force is multiplied by 4 and coordinates are divided by 1.524 and multiplied by 0.0375.
     * Example: raw x 4660 gives 4660 / 1.524 × 0.0375 ≈ 114.67, and raw force 25 gives 100. The
     * note, page, counter and type are copied unchanged.
     */
    public final RalsatoDot scaleDot(RalsatoDot penDot) {
        RalsatoDot scaledDot = new RalsatoDot();
        scaledDot.force = penDot.force * 4;
        scaledDot.dotType = penDot.dotType;
        scaledDot.counter = penDot.counter;
        scaledDot.fx = penDot.fx / 1.524f * 0.0375f;
        scaledDot.fy = penDot.fy / 1.524f * 0.0375f;
        scaledDot.ownerId = penDot.ownerId;
        scaledDot.noteId = (penDot.noteId);
        scaledDot.pageId = (penDot.pageId);

        return scaledDot;
    }

    /**
     * Accepts only 40-character strings that start with "CABF0F". Dropping the first three
     * characters leaves a 37-character body with the same layout as a stroke packet. The dot is
     * always sent as type 3 through onItemAdded, and pages above 192 are ignored.
     */
    public final void parseHoverDot(String receivedData) {
        if (receivedData.startsWith("CABF0F") && receivedData.length() == 40) {
            receivedData = receivedData.substring(3);

            try {
                // 包长度
                int packageSize = Integer.parseInt(receivedData.substring(1, 3), 16);
                //类型
                String type = receivedData.substring(0, 1);
                String indexNum = receivedData.substring(5, 7);
                // 笔压
                String strDotPressure = receivedData.substring(7, 9);

                String strDotBooksId = receivedData.substring(15, 17) +
                        receivedData.substring(13, 15) +
                        receivedData.substring(11, 13) +
                        receivedData.substring(9, 11);

                // Page Id
                String strDotPageId = receivedData.substring(23, 25) +
                        receivedData.substring(21, 23);

                // Dot 位置{16bit.(x,y)}
                String strDotTempX = receivedData.substring(27, 29) +
                        receivedData.substring(25, 27);
                String strDotTempY = receivedData.substring(31, 33) +
                        receivedData.substring(29, 31);

                RalsatoDot penDot = new RalsatoDot();
                penDot.force = Integer.parseInt(strDotPressure, 16);//压力
                penDot.pageId = Integer.parseInt(strDotPageId, 16);//page Id
                penDot.counter = Integer.parseInt(indexNum, 16);//序号 0-0xFF
                if (penDot.pageId > 192) return;

                penDot.dotType = 3; // 悬浮点

                penDot.noteId = Integer.parseInt(strDotBooksId, 16);
                penDot.fx = Integer.parseInt(strDotTempX, 16);
                penDot.fy = Integer.parseInt(strDotTempY, 16);

                RalsatoDot dotNew = scaleDot(penDot);
                if (penDataListener != null) {

                    String log = "Dot_EWritePen parseHoverDot receive raw send dot:" + penDot.toString();
                    penDataListener.onItemAdded(dotNew);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Parses live data with the same split and stitching as parsePenData, but carries over tails
     * shorter than 40 characters and ignores the end marker.
     */
    public void parseOnlineData(String receivedData) {
        String log = "parseOnlineDot receive raw data:" + receivedData;
        onlineDataParts = receivedData.split("CA9");

        // 依赖上一条记录
        if (pendingOnlineData != null) {
            onlineDataParts[0] = pendingOnlineData + onlineDataParts[0];
            pendingOnlineData = null;
        }

        // 不足一包的尾部数据留给下一次拼接
        if (onlineDataParts[onlineDataParts.length - 1].length() < 40) {
            pendingOnlineData = onlineDataParts[onlineDataParts.length - 1];
        }

        for (int i = 0; i < onlineDataParts.length; i++) {

            String data = "CA9" + onlineDataParts[i];
            String log100 = "data index is " + i + "and data:" + data;

            if (data.length() == 40 && data.startsWith("CA9")) {

                parseOnlineDot(data);
            } else if (data.endsWith("CAEA0200003BE6")) {
                // 结束包，在线模式下不处理
            }
        }

    }

    /**
     * Drops an exact repeat of the previous packet. The split must give exactly two parts, the
     * empty text before the marker and the body, so a body that contains "CA9" again is rejected.
     */
    public void parseOnlineDot(String receivedData) {
        String log = "parseOnlineDot receive data:" + receivedData;
        if (lastOnlineData.compareTo(receivedData) == 0) {
            return;
        }
        lastOnlineData = receivedData;

        String dataList[] = receivedData.split("CA9");
        if (dataList == null || dataList.length != 2) return;
        try {
            receivedData = dataList[1];

            // 包长度
            int packageLen = Integer.parseInt(receivedData.substring(1, 3), 16);
            // Packets whose length field is 0x05 carry no dot and are skipped.
            if (packageLen == 0x05) return;


            String strDotPageId = receivedData.substring(23, 25) + receivedData.substring(21, 23);
            String log100 = "pageIndex is " + strDotPageId;

            int pagesId = Integer.parseInt(strDotPageId, 16);
            // Page ids above 199 are element codes, not pages, so ids 193–199 still produce dots
            // here, unlike in the offline path.
            if (pagesId > 199) {
                parseElementCode(pagesId);
                return;
            }
            String type = receivedData.substring(0, 1);
            String indexNum = receivedData.substring(5, 7);
            String strDotPressure = receivedData.substring(7, 9);

            // A change of counter forces a pen-down whatever the state character says. Example:
            // counters 07, 07, 08 give the second dot its own state and turn the third into A.
            if (!lastStrokeId.equals(indexNum)) {
                type = "A"; // pen down
            }

            lastStrokeId = indexNum;

            String strDotBooksId = receivedData.substring(15, 17) + receivedData.substring(13, 15) + receivedData.substring(11, 13) + receivedData.substring(9, 11);

            // 16bit.(x,y)
            String strDotTempX = receivedData.substring(27, 29) + receivedData.substring(25, 27);
            String strDotTempY = receivedData.substring(31, 33) + receivedData.substring(29, 31);

            RalsatoDot penDot = new RalsatoDot();
            penDot.force = Integer.parseInt(strDotPressure, 16);//pressure
            penDot.pageId = Integer.parseInt(strDotPageId, 16);
            penDot.counter = Integer.parseInt(indexNum, 16);

            if (type.compareTo("A") == 0) {
                penDot.dotType = PenActions.PenAction.PEN_DOWN.ordinal();
            } else if (type.compareTo("B") == 0) {
                penDot.dotType = PenActions.PenAction.PEN_MOVE.ordinal();
            } else {
                penDot.dotType = PenActions.PenAction.PEN_UP.ordinal();
                penDot.force = 0;
            }

            penDot.noteId = (Integer.parseInt(strDotBooksId, 16));

            penDot.fx = Integer.parseInt(strDotTempX, 16);
            penDot.fy = (Integer.parseInt(strDotTempY, 16));

            RalsatoDot dotNew = scaleDot(penDot);

            // A scaled force of 1–99 (raw 1–24) is treated as hovering: it is sent as type 3 with
            // force 0 through onItemAdded. Force 0 (pen-up) or 100 and above goes to
            // onItemsChanged with both the scaled and the raw dot. Example: raw 20 gives 80
            // (hover), and raw 30 gives 120 (stroke).
            if (dotNew.getForce() < 100 && dotNew.getForce() > 0) {
                if (penDataListener != null) {
                    String log1 = "Dot_EWritePen parseHoverDot receive     send dot:" + (dotNew != null ? dotNew.toString() : "null");
                    dotNew.setDotType(3);
                    dotNew.setForce(0);
                    penDataListener.onItemAdded(dotNew);
                }
            } else if (penDataListener != null) {
                String log1 = "Dot_EWritePen parseOnlineDot receive     send dot:" + (dotNew != null ? dotNew.toString() : "null");
                penDataListener.onItemsChanged(dotNew, penDot);
            }

        } catch (Exception e) {
            String exceptionMessage = "parseOnlineDot Exception :" + e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Maps page ids 200–210 to element codes through the switch. Id 199 and ids above 210 keep -1,
     * which is still reported through onDurationChanged. parseOnlineDot only passes ids above 199.
     */
    public final void parseElementCode(int pagesId) {
        if (pagesId < 199) return;
        int elementCode = -1;
        String log = "parseElementCode pageId=" + pagesId;
        switch (pagesId) {
            case 200:
                elementCode = 101;
                break;
            case 201:
                elementCode = 102;
                break;
            case 203:
                elementCode = 33;
                break;
            case 204:
                elementCode = 35;
                break;
            case 205:
                elementCode = 36;
                break;
            case 206:
                elementCode = 22;
                break;
            case 207:
                elementCode = 1;
                break;
            case 208:
                elementCode = 2;
                break;
            case 209:
                elementCode = 3;
                break;
            case 210:
                elementCode = 103;
                break;
            case 202:
                elementCode = 31;
                break;
            default:
                break;

        }
        String log100 = "parseElementCode elementCode=" + elementCode;
        if (penDataListener != null) {
            penDataListener.onDurationChanged((long) elementCode);
        }

    }

}
