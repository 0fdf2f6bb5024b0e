/*
 * Base activity that links a Bluetooth smart pen to the screen. It gets pen callbacks from
 * BluetoothPrinter through BluetoothPenListener, and GATT and pen-state broadcasts through its
 * receiver. It turns them into handler messages, abstract hooks for subclasses and entries in the
 * shared penInfo map. The last pen's address and SPP MAC are kept in SharedPreferences. onResume
 * registers the receiver, connects and may schedule a reconnect to that pen, while connectRunnable
 * scans periodically and scanListener passes a matching device to the handler. On each GATT
 * connection a worker thread reports the pen's MAC to a server and clears the stored pen when the
 * reply rejects it.
 */
package com.ralsato.smartbook.activity.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.ReqAddPen;
import com.ralsato.smartbook.bean.net.RespAddPen;
import com.ralsato.smartbooklib.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.BluetoothBean;
import unnamed.BluetoothException;
import unnamed.BluetoothListener;
import unnamed.BluetoothPenListener;
import unnamed.BluetoothPrinter;
import unnamed.BluetoothUtils;
import unnamed.Channel;
import unnamed.RalsatoDot;
import unnamed.LocationUtils;
import unnamed.ParsedData;
import unnamed.PasswordDialog;
import unnamed.PenConnectionListener;
import unnamed.UserInfoProvider;

/**
 * Subclasses supply the UI side through the abstract hooks and must set handler, which this class
 * never assigns; onEnabledChanged, onSizeChanged2, onModeChanged, onDeviceListLoaded and the
 * delayed reconnect in onResume call it without a null check.
 */
public abstract class SmartPenActivity extends SelectPhotoBaseActivity implements BluetoothPenListener {

    /**
     * Prefix for Logger output from the dot callbacks.
     */
    public String tag = "SmartPenActivity";
    public BluetoothPrinter penManager;
    /**
     * Starts true and is toggled by onResume and onPause; background state stops connectRunnable
     * from scanning and makes the GATT-connected branch return before it persists anything.
     */
    public boolean isForeground = true;
    /**
     * Reset to false on every GATT connect, disconnect or failed connect.
     */
    public boolean isReconnecting;
    public boolean isPenBusy;
    /**
     * Refers to the same map object as SmartPenActivityNew.penInfo, so writes and the clear() on
     * disconnect here are seen there too; it holds penName, penMac, penMemory, penBattery and
     * penBatteryNumber.
     */
    public static Map<String, Object> penInfo = SmartPenActivityNew.penInfo;
    /**
     * Guards scanListener so only the first matching device found is handed to the handler; it is
     * reset by the GATT connected and disconnected broadcasts, which lets the next scan match
     * again.
     */
    public boolean sppConnected = false;
    /**
     * Read when GATT connects to decide which MACs may be saved as the last pen; it is not set in
     * this class.
     */
    public BluetoothBean penDevice;
    /**
     * While true, connectRunnable returns without scanning and without rescheduling itself.
     */
    public boolean isConnectLocked = false;
    public WeakHandler handler;

    /**
     * Self-rescheduling reconnect loop. It stops when the pen is open, no last address is stored
     * or the connect lock is set. In the background it re-checks every second; otherwise it scans
     * and runs again after 12 seconds. onPause and a scan match remove pending runs.
     */
    public Runnable connectRunnable = new Runnable() {

        @Override
        public void run() {
            // Reloads penManager from the application first, because the pen object may have been
            // replaced since the last run.
            refreshPenManager();
            if (penManager.isOpen()) {
                return;
            }
            String strLastMac = (String) SharedPreferencesUtils.getParam(ApplicationUtils.getApp(), "blueToothPenAddress",
                    "");
            if (TextUtils.isEmpty(strLastMac)) {
                return;
            }

            if (!isForeground) {
                if (handler != null) {
                    handler.postDelayed(this, 1000L);
                }
                return;
            }

            if (isConnectLocked) {
                return;
            }

            scanPen(SmartPenActivity.this, ApplicationUtils.getApp(), true);

            if (handler != null) {
                // 12 * 1000 ms gives each scan twelve seconds to find the pen before the next
                // attempt.
                handler.postDelayed(this, 12 * 1000);
            }
        }

    };

    public SmartPenActivity() {
        new PenConnectionListener() {
            @Override
            public void onConnectionLost() {

            }

            @Override
            public void onGattEvent(String address, BluetoothGatt gatt, int status, String data) {

            }

            @Override
            public void onDataReceived(String type, String message) {

            }

            @Override
            public void onConnectionStateChanged(boolean connected, String address, BluetoothGatt gatt, int status) {

            }
        };
    }

    /**
     * 初始化IntentFilter
     */
    public static IntentFilter buildIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_CONNECT_FAILED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        intentFilter.addAction("RECEVICE_DOT");
        intentFilter.addAction("ACTION_SCAN_WAIT");
        intentFilter.addAction("ACTION_SCAN_RESUME");

        intentFilter.addAction("ACTION_GATT_CONNECT_PREPAIR");
        intentFilter.addAction("ACTION_GATT_CONNECTED_BY_OTHER");
        intentFilter.addAction("ACTION_PEN_INVALID");
        intentFilter.addAction("ACTION_PEN_AUTHED");
        intentFilter.addAction("ACTION_PEN_REQ_PWD");
        intentFilter.addAction("ACTION_PEN_PASS_PWD");
        intentFilter.addAction("ACTION_PEN_ILLEGAL_PWD");
        intentFilter.addAction("ACTION_PEN_WRONG_PWD");

        intentFilter.addAction("ACTION_PEN_POWER");
        intentFilter.addAction("ACTION_PEN_MEMORY");
        intentFilter.addAction("ACTION_PEN_MAC");
        intentFilter.addAction("ACTION_PEN_NAME");

        return intentFilter;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        // Both messages go out with no payload, whatever the value of enabled is.
        handler.sendMessage(1001, null);
        handler.sendMessage(600, null);
    }

    @Override
    public void onFileSaved(String noteId, String sectionId, String ownerId) {

    }

    @Override
    public void onWarning(String msg) {

    }

    @Override
    public void onDurationChanged(long timestamp) {

    }

    @Override
    public void onStrokeReceived(int index, String method, float x, float y, int spotWidth, int id, long timestamp, int serialId, int count) {

    }

    public abstract void handleDotPair(RalsatoDot pen, RalsatoDot highlighter);


    @Override
    public void onDataReceived(ParsedData data) {

    }

    @Override
    public void onDeviceConnected(boolean connected, BluetoothDevice device) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onErrorCode(int code) {

    }


    @Override
    public void onNameChanged(String noteId) {

    }

    public String getDescription() {
        return null;
    }

    /**
     * Ignores zero and clamps values of 100 or more. For example 130 first sends message 501, then
     * 500 with 100, while 40 sends only 500 with 40.
     */
    @Override
    public void onSizeChanged2(int progress) {
        if (progress == 0)
            return;
        // 最大百分比上限
        if (progress >= 100) {
            handler.sendMessage(501, null);
            progress = 100;
        }

        handler.sendMessage(500, progress);
    }

    @Override
    public void onTitleChanged(String title) {
        penInfo.put("penName", title);
    }

    @Override
    public void onTimeUpdated(long time) {
        // Both bounds are exclusive: 0 and 4095 are dropped, 1 to 4094 reach onPressure.
        if (time > 0 && time < 4095) {
            onPressure(time);
        }
    }

    /*******************************
     * 数码笔对象
     *******************************/
    public synchronized void refreshPenManager() {
        penManager = PregnantApplication.instance.getPen();
    }

    public abstract void onPressure(long pressure);

    @Override
    public void onFilePathChanged(String oid) {

    }

    @Override
    public void onItemAdded(RalsatoDot item) {
        onDot(item);
    }

    public abstract void onDot(RalsatoDot item);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 1500 that carries data is forwarded; the
        // device extra may still be absent, in which case message 701 carries null.
        if (requestCode == 1500 && resultCode == Activity.RESULT_OK && data != null) {
            if (handler != null) {
                BluetoothBean bluetoothDevice = (BluetoothBean) data.getSerializableExtra(BluetoothDevice.EXTRA_DEVICE);
                handler.sendMessage(701, bluetoothDevice);
            }

        }
    }

    @Override
    public void onItemSelected(RalsatoDot item) {
        Logger.d(tag + "hoverDot ======>" + item.toString());
        onHoverDot(item);
    }

    public abstract void onHoverDot(RalsatoDot item);

    @Override
    public void onItemsChanged(RalsatoDot item1, RalsatoDot item2) {
        Logger.d(tag + "======>" + item1.toString());
        handleDotPair(item1, item2);
    }

    @Override
    public void onStatusChanged(int value) {
        // Stored without a % suffix here, unlike the ACTION_PEN_POWER branch, which appends one.
        penInfo.put("penBattery", value + "");
        penInfo.put("penBatteryNumber", value);
    }

    @Override
    public void onMessageReceived(String type) {
        penInfo.put("penName", type);
    }

    public abstract void onLowBattery(int power);


    @Override
    public void onProgressUpdate(int progress, int max) {
        // Only progress is stored, as a plain string; max is ignored.
        penInfo.put("penMemory", progress + "");
    }

    @Override
    public void onModeChanged(int num) {
        // Skips posting to the handler once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        handler.sendMessage(3001, num);
    }

    @Override
    public void onDeviceListLoaded(List<HashMap<String, String>> offline) {
        // Null or empty lists are dropped, so message 3002 always carries at least one entry.
        if (offline != null && offline.size() != 0) {
            if (isFinishing()) {
                return;
            }
            handler.sendMessage(3002, offline);
        }
    }


    @Override
    public void onDestroy() {
        // receiver is a final field, so this check always passes; unregistering pairs with the
        // one-time registration in onResume.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls, including the device lookup
        // in onResume, see this intent's extras.
        setIntent(intent);

        if (handler != null) {
            BluetoothBean bluetoothDevice = (BluetoothBean) getIntent().getSerializableExtra(BluetoothDevice.EXTRA_DEVICE);
            handler.sendMessage(701, bluetoothDevice);
        }

    }

    /**
     * Handles the pen and GATT broadcasts: it updates connection flags and penInfo, saves or
     * reconnects the last pen, validates a new connection with the server, and shows a password
     * dialog when the pen asks for one.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if ("ACTION_GATT_CONNECTED".equals(action)) {
                final String penMac = intent.getStringExtra("PEN_MAC");
                // Connection flags are reset and the subclass is told about the connection even in
                // the background; only the work below depends on the foreground.
                isReconnecting = false;
                sppConnected = false;
                isPenBusy = false;
                onConnectState(true);

                // 如果程序处于后台，那么久取消画笔事件
                if (!isForeground) {
                    return;
                }

                // 写入是第一次链接标志
                SharedPreferencesUtils.setParam(SmartPenActivity.this, "FIRST_CONNECT_PEN", false);
                // 记录最后一次链接的笔的蓝牙mac
                String strMac = null;
                String strSPPMac = null;
                if (penDevice != null) {
                    strMac = penDevice.getAddress();
                    strSPPMac = penDevice.getSppMac();
                }

                // The broadcast MAC is saved as the last pen only when it matches penDevice's
                // address or its SPP MAC, ignoring case; with penDevice null neither test can pass
                // and no address is written.
                if (!TextUtils.isEmpty(penMac) && !TextUtils.isEmpty(strMac) && penMac.equalsIgnoreCase(strMac)) {
                    // 存入sharedpreferences
                    SharedPreferencesUtils.setParam(SmartPenActivity.this, "blueToothPenAddress", penMac);
                }

                // 记录最后一次链接的笔的SPP蓝牙mac
                if (!TextUtils.isEmpty(penMac) && !TextUtils.isEmpty(strSPPMac) && penMac.equalsIgnoreCase(strSPPMac)) {
                    // 存入sharedpreferences
                    SharedPreferencesUtils.setParam(SmartPenActivity.this, "blueToothPenAddress", penMac);
                }
                // Unlike the address, the SPP MAC is saved whenever penDevice has one, with no
                // match against the broadcast MAC.
                if (!TextUtils.isEmpty(strSPPMac)) {
                    // 存入sharedpreferences
                    SharedPreferencesUtils.setParam(SmartPenActivity.this, "SPP_MAC", strSPPMac);

                }
                // 校验笔是否有效
                new Thread(new Runnable() {
                    // Runs off the main thread because doPostSyn blocks. stop() is called before
                    // the MAC check, so it runs even when the thread returns early.
                    public void run() {
                        penManager.stop();
                        if (penMac == null || penMac.isEmpty()) {
                            return;
                        }

                        if (penManager.hasPermission(penMac)) {
                            penManager.resume();
                        }

                        final UserInfo userInfo = UserInfoProvider.getUserInfo(getApplication());
                        ReqAddPen reqAddPen = new ReqAddPen();
                        reqAddPen.setToken(userInfo.getToken());
                        reqAddPen.setUid(userInfo.getId());
                        String MACAddress = (String) SharedPreferencesUtils.getParam(SmartPenActivity.this, "blueToothPenAddress",
                                "");
                        String sppMacAddress = (String) SharedPreferencesUtils.getParam(SmartPenActivity.this, "SPP_MAC", "");

                        String deviceMac = "";
                        // The SPP MAC is preferred over the stored address. Either is reduced to
                        // bare upper-case hex, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
                        if (!TextUtils.isEmpty(sppMacAddress)) {
                            deviceMac = sppMacAddress.replace(":", "").toUpperCase();
                        } else {
                            deviceMac = MACAddress.replace(":", "").toUpperCase();
                        }
                        reqAddPen.setDeviceMac(deviceMac);
                        reqAddPen.setChannelId(Channel.CHANNEL_RALSATO.getValue());
                        try {
                            Map<String, Object> mapParams = ReqAddPen.toMapParam(reqAddPen);
                            String notifyDeviceMacUrl = ApiUrls.notifyDeviceMacUrl;
                            String json = HttpUtils.doPostSyn(getApplication(), notifyDeviceMacUrl, null, mapParams, null);
                            // An empty or malformed reply returns here and leaves the stored pen
                            // addresses in place.
                            if (TextUtils.isEmpty(json)) {
                                return;
                            }
                            if (!JsonUtil.isGoodJson(json)) {
                                return;
                            }

                            RespBase respBase = JsonUtil.getGson().fromJson(json, RespBase.class);
                            RespAddPen resp = null;
                            // Status "200" with data whose isValid is "1001" is treated as a valid
                            // pen and returns; status "200" without data also returns. Any other
                            // status, or another isValid value, falls through to clear the stored
                            // pen.
                            if (respBase.getStatus().equals("200")) {
                                resp = JsonUtil.getGson().fromJson(json, RespAddPen.class);
                                if (resp.getData() == null) {
                                    return;
                                }
                                if (resp.getData().getIsValid().equals("1001")) {
                                    return;
                                }
                            }

                            SharedPreferencesUtils.removeString(SmartPenActivity.this, "blueToothPenAddress");
                            SharedPreferencesUtils.removeString(SmartPenActivity.this, "SPP_MAC");
                            // resp is only parsed on the "200" path, so a non-200 reply clears the
                            // stored addresses but sends no broadcast or message.
                            if (resp != null && resp.getData() != null) {
                                String msg = resp.getData().getValidMsg();
                                // The server's message is kept under the pen's upper-cased MAC as
                                // key, so it can be looked up per pen later.
                                SharedPreferencesUtils.setParam(getApplication(), penMac.toUpperCase(), msg);
                                Intent i = new Intent("ACTION_PEN_INVALID");
                                i.putExtra("validMsg", resp.getData().getValidMsg());
                                sendBroadcast(i);
                                if (handler != null) {
                                    handler.sendEmptyMessage(12009);
                                }
                            }
                        } catch (NetException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }

                    }

                }).start();

            } else if ("ACTION_GATT_DISCONNECTED".equals(action) || "ACTION_GATT_CONNECT_FAILED".equals(action)) {
                onConnectState(false);
                if ("ACTION_GATT_CONNECT_FAILED".equals(action)) {
                    ToastUtils.showToast(SmartPenActivity.this, R.string.device_connect_failed);
                }
                isReconnecting = false;
                sppConnected = false;
                isPenBusy = false;
                // Clearing the shared map drops the old pen's name, MAC, memory and battery, so
                // stale values are not shown for a different pen.
                penInfo.clear();
                String strMac = (String) SharedPreferencesUtils.getParam(SmartPenActivity.this, "blueToothPenAddress", "");
                String sppMAC = (String) SharedPreferencesUtils.getParam(SmartPenActivity.this, "SPP_MAC", "");
                if (!TextUtils.isEmpty(strMac)) {
                    // A reconnect is scheduled only in the foreground, 1500 ms later as message
                    // 702, with a device built from the stored address and SPP MAC.
                    if (handler != null && isForeground) {
                        BluetoothBean bluetoothDevice = new BluetoothBean();
                        bluetoothDevice.setAddress(strMac);
                        bluetoothDevice.setSppMac(sppMAC);

                        // 重连
                        Message msg = Message.obtain();
                        msg.what = 702;
                        msg.obj = bluetoothDevice;
                        handler.sendMessageDelayed(msg, 1500);
                    }

                }
            } else if ("ACTION_PEN_MEMORY".equals(action)) {
                String strPenMemory = intent.getStringExtra("PEN_MEMORY");
                penInfo.put("penMemory", strPenMemory + "%");
            } else if ("ACTION_PEN_NAME".equals(action)) {
                String strPenName = intent.getStringExtra("PEN_NAME");
                penInfo.put("penName", strPenName);
            } else if ("ACTION_PEN_MAC".equals(action)) {
                String strPenMac = intent.getStringExtra("PEN_MAC");
                penInfo.put("penMac", strPenMac);
                String penName = (String) penInfo.get("penName");
                if (TextUtils.isEmpty(penName)) {
                    // The default name uses the fifth and sixth colon-separated groups, so
                    // "AA:BB:CC:DD:EE:FF" gives "SmartPen-EEFF". A MAC with fewer than six groups
                    // throws ArrayIndexOutOfBoundsException, and a null extra throws
                    // NullPointerException, but only when no penName is stored.
                    String[] strings = strPenMac.split(":");
                    penName = "SmartPen-" + strings[4] + strings[5];
                    penInfo.put("penName", penName);
                }
            } else if ("ACTION_PEN_POWER".equals(action)) {
                String strPenBattery = intent.getStringExtra("PEN_POWER");
                // A non-numeric PEN_POWER extra makes parseInt throw NumberFormatException. A
                // reading of 15 stores "15%" and 15, then shows the low-power toast and calls
                // onLowBattery(15); 20 or more only updates the map.
                int battery = Integer.parseInt(strPenBattery);
                penInfo.put("penBattery", battery + "%");
                penInfo.put("penBatteryNumber", battery);
                if (battery < 20) {
                    ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.pen_lower_power), battery));
                    onLowBattery(battery);
                }
            } else if ("ACTION_PEN_INVALID".equals(action)) {
                // The validation thread above sends this same action with sendBroadcast before it
                // posts message 12009.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(12006, 500);
                }

            } else if ("ACTION_GATT_CONNECTED_BY_OTHER".equals(action)) {
                String deviceName = intent.getStringExtra("PEN_CONNECTED_BY_OTHER_APP");
                ToastUtils.showToast(SmartPenActivity.this,
                        String.format(getString(R.string.pen_connected_by_other), deviceName, deviceName));
            } else if ("ACTION_PEN_REQ_PWD".equals(action)) {
                String penMac = intent.getStringExtra("PEN_MAC");
                // One PasswordDialog is created lazily and reused; each request replaces its
                // listener, and a submit passes the entered MAC and password to
                // penManager.setAttribute when a manager exists.
                if (pwdDialog == null) {
                    pwdDialog = new PasswordDialog(SmartPenActivity.this);
                }
                pwdDialog.setListener(new PasswordDialog.OnSubmitListener() {

                    @Override
                    public void onSubmit(String penMac, String password) {
                        if (penManager != null) {
                            penManager.setAttribute(penMac, password);
                        }
                    }
                });
                pwdDialog.show(penMac);
            } else if ("ACTION_PEN_ILLEGAL_PWD".equals(action)) {
                String penMac = intent.getStringExtra("PEN_MAC");
                if (pwdDialog == null) {
                    pwdDialog = new PasswordDialog(SmartPenActivity.this);
                }
                pwdDialog.setListener(new PasswordDialog.OnSubmitListener() {

                    @Override
                    public void onSubmit(String penMac, String password) {
                        if (penManager != null) {
                            penManager.setAttribute(penMac, password);
                        }
                    }
                });
                pwdDialog.show(penMac);

            } else if ("ACTION_PEN_WRONG_PWD".equals(action)) {
                String penMac = intent.getStringExtra("PEN_MAC");
                if (pwdDialog == null) {
                    pwdDialog = new PasswordDialog(SmartPenActivity.this);
                }
                pwdDialog.setListener(new PasswordDialog.OnSubmitListener() {

                    @Override
                    public void onSubmit(String penMac, String password) {
                        if (penManager != null) {
                            penManager.setAttribute(penMac, password);
                        }
                    }
                });
                pwdDialog.show(penMac);
            } else if ("ACTION_SWITCH_PEN".equals(action)) {
                // 切换笔事件的广播
            }
        }
    };

    // 更新界面状态
    public abstract void onConnectState(boolean connected);

    /**
     * Created on the first password request and kept for later ones.
     */
    public PasswordDialog pwdDialog;

    /**
     * Ensures the receiver is registered at most once, even though onResume runs many times.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            receiverRegistered = true;
            // On API 33 and later a runtime receiver must state whether it is exported;
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, buildIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, buildIntentFilter());
            }
        }
        isForeground = true;
        refreshPenManager();
        connectPen();
        // FIRST_CONNECT_PEN defaults to true and becomes false after the first foreground GATT
        // connection, so auto-reconnect is skipped until one pen has connected.
        boolean isFirstConnectPen = (boolean) SharedPreferencesUtils.getParam(this, "FIRST_CONNECT_PEN", true);
        String strLastMac = (String) SharedPreferencesUtils.getParam(this, "blueToothPenAddress", "");
        String sppMAC = (String) SharedPreferencesUtils.getParam(this, "SPP_MAC", "");
        BluetoothBean bluetoothDevice = (BluetoothBean) getIntent().getSerializableExtra(BluetoothDevice.EXTRA_DEVICE);

        // Reconnects to the stored pen after 500 ms only when no device came with the intent, a
        // pen has connected before, an address is stored and the pen is not already open;
        // penManager must be non-null here.
        if (bluetoothDevice == null && !isFirstConnectPen && !TextUtils.isEmpty(strLastMac) && !penManager.isOpen()) {

            bluetoothDevice = new BluetoothBean();
            bluetoothDevice.setSppMac(sppMAC);
            bluetoothDevice.setAddress(strLastMac);
            Message msg = Message.obtain();
            msg.what = 702;
            msg.obj = bluetoothDevice;
            handler.sendMessageDelayed(msg, 500);
        }
        onConnectState(penManager.isOpen());
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        if (handler != null) {
            // Cancels pending scan runs; connectRunnable would otherwise keep re-checking every
            // second while in the background.
            handler.removeCallbacks(connectRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void connectPen() {
        refreshPenManager();
        if (penManager == null) {
            return;
        }
        try {
            // Returns without connecting if the manager cannot initialise with the application
            // context.
            if (!penManager.initializeWithContext(ApplicationUtils.getApp())) {
                return;
            }

            penManager.connectDevice(null, this);
        } catch (BluetoothException e) {
            // A BluetoothException here is answered by asking the user to open location settings.
            e.printStackTrace();
            showLocationDialog(this);
        }
    }

    /**
     * 显示需要设置GPS的对话框
     */
    public final void showLocationDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.device_need_location);
        builder.setPositiveButton(R.string.tv_submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LocationUtils.openLocationSettings(context);
            }
        });
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Static entry used by connectRunnable; it only forwards to setScanEnabled on the given
     * activity.
     */
    public static void scanPen(SmartPenActivity smartPenActivity, Application application,
            boolean enabled) {
        smartPenActivity.setScanEnabled(application, enabled);
    }

    /**
     * Enabling attaches scanListener to the pen manager only while the Bluetooth adapter is on;
     * disabling disconnects the pen. RuntimeExceptions, such as a null manager or adapter, are
     * printed and swallowed, so callers get no failure signal.
     */
    public final void setScanEnabled(Application application, boolean enabled) {
        try {
            refreshPenManager();
            if (enabled) {
                if (!BluetoothUtils.getBluetoothAdapter(this).isEnabled()) {
                    return;
                }
                penManager.setListener(scanListener);
            } else {
                penManager.disconnect();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches scan results against the last stored pen and hands the first match to the handler as
     * message 700; the other callbacks do nothing.
     */
    public BluetoothListener scanListener = new BluetoothListener() {
        @Override
        public void onScanStateChanged(boolean enabled) {

        }

        /*** 搜索外设 */
        @Override
        public void onDevicesListed(List<BluetoothBean> devices) {

        }

        @Override
        public void onBondedDevicesListed(List<BluetoothDevice> devices) {

        }

        @Override
        public void onDeviceSelected(BluetoothBean bluetoothDeviceBean) {

        }

        @Override
        public void onError(String errorMessage) {

        }

        @Override
        public void onDeviceStateChanged(BluetoothDevice device, String sppAddress, boolean isBle) {
            String strLastMac = (String) SharedPreferencesUtils.getParam(SmartPenActivity.this, "blueToothPenAddress", "");
            String strLastSPPMac = (String) SharedPreferencesUtils.getParam(SmartPenActivity.this, "SPP_MAC", "");
            // A match on either the stored address or the SPP address connects only while
            // sppConnected is false. The stored address is compared case-sensitively, the SPP
            // address ignoring case.
            if ((strLastMac.equals(device.getAddress()) || !TextUtils.isEmpty(sppAddress) && sppAddress.equalsIgnoreCase(strLastSPPMac)) && !sppConnected) {
                // The flag is set before the handler check, so it stays true until the next GATT
                // connected or disconnected broadcast even if nothing is sent.
                sppConnected = true;
                // 直接连接
                if (handler == null) {
                    return;
                }
                if (handler != null) {
                    // Stops the periodic scan loop, since a matching pen has been found.
                    handler.removeCallbacks(connectRunnable);
                    BluetoothBean bluetoothBean = new BluetoothBean();
                    bluetoothBean.setAddress(device.getAddress());
                    bluetoothBean.setSppMac(sppAddress);
                    bluetoothBean.setName(device.getName());
                    bluetoothBean.setBle(isBle);
                    handler.sendMessage(700, bluetoothBean);
                    return;
                }
            }
        }

        @Override
        public void onDeviceFound(BluetoothDevice device) {

        }

        @Override
        public void onDeviceResult(final BluetoothBean device, String sppAddress, boolean isBle) {
            String strLastMac = (String) SharedPreferencesUtils.getParam(SmartPenActivity.this, "blueToothPenAddress", "");
            String strLastSPPMac = (String) SharedPreferencesUtils.getParam(SmartPenActivity.this, "SPP_MAC", "");
            // Same test as in onDeviceStateChanged: either match connects only while sppConnected
            // is false.
            if ((strLastMac.equals(device.getAddress()) || !TextUtils.isEmpty(sppAddress) && sppAddress.equalsIgnoreCase(strLastSPPMac)) && !sppConnected) {
                // Set before the handler check, as in onDeviceStateChanged, so later results are
                // ignored until a GATT broadcast resets it.
                sppConnected = true;
                // 直接连接
                if (handler == null) {
                    return;
                }
                if (handler != null) {
                    handler.removeCallbacks(connectRunnable);
                    BluetoothBean bluetoothBean = new BluetoothBean();
                    bluetoothBean.setAddress(device.getAddress());
                    bluetoothBean.setSppMac(sppAddress);
                    // The name comes from the scan bean itself, not from a BluetoothDevice as in
                    // onDeviceStateChanged.
                    bluetoothBean.setName(device.getName());
                    bluetoothBean.setBle(isBle);
                    handler.sendMessage(700, bluetoothBean);
                    return;
                }
            }
        }

    };
}
