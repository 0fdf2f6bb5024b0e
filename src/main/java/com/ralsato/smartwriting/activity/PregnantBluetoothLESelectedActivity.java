/*
 * Lists nearby Bluetooth pens, shows the details of the pen that is connected, and lets the user
 * rename it, change its password, switch pens or pick one to connect. Scan callbacks from the
 * shared BluetoothPrinter write entries into the devices list, and PenListAdapter renders that
 * list. Most UI work is queued as WeakHandler messages and handled by one switch. A broadcast
 * receiver turns GATT and password actions into those messages while the screen is resumed.
 * Tapping a row opens a confirmation dialog, then connectPen either opens the next screen or
 * returns the device to the caller, and then finishes.
 */
package com.ralsato.smartwriting.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.MessageUtil;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartwriting.HomePageActivity;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.R2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BluetoothException;
import unnamed.BluetoothListener;
import unnamed.BluetoothBean;
import unnamed.BluetoothPrinter;
import unnamed.BluetoothUtils;
import unnamed.ChangePasswordDialog;
import unnamed.LocationUtils;
import unnamed.QueryParams;

public class PregnantBluetoothLESelectedActivity extends UmengFBaseActivity {

    /**
     * Shows the scanned pens through adapter, which reads the same devices list.
     */
    @BindView(R2.id.mbluetoothList)
    public ListView mBluetoothList;

    /**
     * Empty-state view, visible when a scan leaves the list empty; clicking it starts a new scan.
     */
    @BindView(R2.id.mNotHavePen)
    public RelativeLayout mNotHavePen;


    /**
     * Name of the connected pen; the rename dialog also uses its current text as the input hint.
     */
    @BindView(R2.id.mtvPenNameMoreInfo)
    public TextView mtvPenName;

    /**
     * Memory row, hidden whenever the status token is empty.
     */
    @BindView(R2.id.mrlMemory)
    public RelativeLayout mrlMemory;

    /**
     * Address of the connected pen, read from the status getJson(). initView and setConnectedState
     * set it, and the receiver clears it on disconnect or connect failure. It picks the dialog in
     * showForgetDialog and the row that setConnectedState removes.
     */
    public String penAddress = null;

    /**
     * Set only in connectPen when connectMode is 2; the PEN_BOOK_DELAY_CONNECT handler case reads
     * it.
     */
    public BluetoothBean selectedDevice = null;

    /**
     * The same instance is handed to PenListAdapter, so changes here show on screen after
     * notifyDataSetChanged. Both scan result callbacks add an entry only if its address is not
     * already in the list.
     */
    public ArrayList<BluetoothBean> devices = new ArrayList<>();

    @BindView(R2.id.mtvPenMemory)
    public TextView mtvPenMemory;

    /**
     * Built in initView; startScan, setConnectedState and updateListView call it, so it must exist
     * before they run.
     */
    public PenListAdapter adapter;


    @BindView(R2.id.mtvPenEnergy)
    public TextView mtvPenEnergy;

    @BindView(R2.id.mllPenInfo)
    public LinearLayout mllPenInfo;

    @BindView(R2.id.mivArrowChangePenName)
    public ImageView mivArrowChangePenName;

    @BindView(R2.id.mrlUpdatePenName)
    public RelativeLayout mrlUpdatePenName;

    @BindView(R2.id.mrlSwitchPen)
    public RelativeLayout mrlSwitchPen;

    @BindView(R2.id.mbtnSwitchPen)
    public Button mbtnSwitchPen;

    @BindView(R2.id.mrlPreScan)
    public RelativeLayout mrlPreScan;

    /**
     * Shared pen manager from the application; initView and the switch-pen click fetch it again.
     */
    public BluetoothPrinter penManager;
    /**
     * Change-password row, shown only while penManager.isBusy() is true.
     */
    @BindView(R2.id.mrlChangePenPwd)
    public RelativeLayout mrlChangePenPwd;



    /**
     * 1 returns the chosen device to the caller through setResult; 2 opens the next screen through
     * delayConnect. initView sets it from the FIRST_CONNECT_PEN preference, which counts as true
     * when absent, giving 2.
     */
    public int connectMode = 1;

    /**
     * rename pen
     */
    private final int RENAME_PEN_DONE = 301002;

    /**
     * Message codes share the 3010xx range; each one maps to a single case in handler.
     */
    private final int START_PEN_SCAN = 301001;

    private final int PEN_CONNECT_DONE = 301003;

    private final int PEN_DISCONNECT_DONE = 301004;

    /**
     * Scan callbacks post this code instead of touching views directly, so every list refresh goes
     * through updateListView.
     */
    private final int PEN_LIST_UPDATE = 301011;
    /**
     * 延时链接BOOK制定设备
     */
    private final int PEN_BOOK_DELAY_CONNECT = 301012;

    /**
     * msg.obj carries the tapped list position as an Integer.
     */
    private final int SHOW_FORGET_DIALOG = 301017;

    /**
     * msg.obj carries the list position of the device to connect.
     */
    private final int PEN_CONNECT = 301018;

    /**
     * Casts msg.obj to String or Integer depending on the code, so each sender must attach the
     * matching type. The callback returns false for every code.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case START_PEN_SCAN:
                    scanPens(true);
                    break;
                case RENAME_PEN_DONE:
                    String name = (String) msg.obj;
                    renamePen(name);
                    break;
                case PEN_CONNECT_DONE:
                    setConnectedState(true);
                    break;
                case PEN_DISCONNECT_DONE:
                    setConnectedState(false);
                    break;
                case PEN_CONNECT:
                    connectPen((Integer) msg.obj);
                    break;
                case SHOW_FORGET_DIALOG:
                    showForgetDialog((Integer) msg.obj);
                    break;
                case PEN_LIST_UPDATE:
                    updateListView();
                    break;
                case PEN_BOOK_DELAY_CONNECT:
                    delayConnect(selectedDevice);
                    break;

                default:
                    break;
            }
            return Boolean.FALSE;
        }
    });

    /**
     * Clears old results and shows the progress view at once, then starts the scan 1.5 s later
     * through START_PEN_SCAN. notifyDataSetChanged is needed so stale rows disappear while the
     * list is emptied.
     */
    public final void startScan() {
        devices.clear();
        mrlPreScan.setVisibility(View.VISIBLE);
        mNotHavePen.setVisibility(View.GONE);
        mBluetoothList.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        MessageUtil.SendDelayedMSG(handler.getHandler(), START_PEN_SCAN, 1500);
    }


    /**
     * The input allows at most 16 characters, and the confirm click also rejects more than 18
     * UTF-8 bytes. Example: six 3-byte characters make 18 bytes and pass, seven make 21 and are
     * refused; a 16-character ASCII name is 16 bytes, so only the character limit applies to it.
     */
    public final void showRenameDialog() {
        final EditText input = new EditText(this);
        input.setHint(mtvPenName.getText().toString());
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(60, 0, 60, 0);
        LinearLayout parent = new LinearLayout(this);
        parent.addView(input);
        input.setLayoutParams(params);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.set_pen_name)
                .setView(parent)
                .setNegativeButton(R.string.dialog_btn_cancel, (dialog, i) -> {
                })
                .setPositiveButton(R.string.dialog_btn_confirm, null);

        builder.setPositiveButton(R.string.dialog_btn_confirm, null);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // getButton only returns the button after show(). The listener is attached here and not
        // through the builder, so a rejected name leaves the dialog open.
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = input.getText().toString();
                // An empty name shows a toast and returns, keeping the dialog open for another
                // try.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.name_cannot_be_empty);
                    return;
                }
                try {
                    // Example: "abc" is 3 bytes and goes through, while a name of twenty 1-byte
                    // characters cannot be typed because of the 16-character filter.
                    int len = newName.getBytes("UTF-8").length;
                    if (len > 18) {
                        ToastUtils.showToast(getApplicationContext(), R.string.name_length_limit);
                        return;
                    }
                    String nameInfo = "new PenName is :" + newName;
                    // renamePen runs later from the handler queue, not inside this click.
                    MessageUtil.SendMSG(handler.getHandler(), RENAME_PEN_DONE, newName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Reached after a rename is posted or after an encoding exception; the two earlier
                // checks return before this point.
                dialog.cancel();
            }
        });
    }


    /**
     * Returns the last two octets without the colon, and only for a 17-character MAC; any other
     * input gives "". Example: "AA:BB:CC:DD:EE:FF" gives substring(12,14) "EE" plus
     * substring(15,17) "FF", so "EEFF".
     */
    public final String getMacSuffix(String mac) {
        if (!StringUtils.isEmpty(mac) && StringUtils.length(mac) == 17) {
            String semiMac = mac.substring(12, 14) + mac.substring(15, 17);
            return semiMac;
        }
        return "";
    }


    public final void renamePen(String name) {
        String nameInfo = "new pen name is :" + name;

        // Only an open pen is sent the new name through disconnectDevice, and the label changes
        // right after that call without waiting for a reply; otherwise a failure toast is shown.
        if (penManager.isOpen()) {
            penManager.disconnectDevice(name);
            mtvPenName.setText(name);
            ToastUtils.showToast(getApplicationContext(), R.string.pen_set_name_succ);
        } else {
            ToastUtils.showToast(getApplicationContext(), R.string.pen_set_name_faild);
        }
    }

    /**
     * Setup order matters: the pen manager is fetched and initialized before the adapter is made,
     * and the screen finishes early if either step fails. A BluetoothException during
     * initialization is only printed, so setup continues. After that the screen shows either the
     * connected pen's details or a scan that starts one second later.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleBar = findViewById(R.id.mTitleBar);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                //返回
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // The title's right button restarts the scan; it is hidden while a pen is
                // connected.
                startScan();
            }
        });

        penManager = PregnantApplication.instance.getPen();

        if (penManager == null) {
            ToastUtils.showShort("you need restart u application");
            finish();
            return;
        }

        try {
            // false from initialization means Bluetooth is off or not usable, and the screen
            // closes.
            if (!penManager.initializeWithContext(this)) {
                ToastUtils.showShort("please open your bluetooth or u device is too old!");
                finish();
                return;
            }
        } catch (BluetoothException e) {
            e.printStackTrace();
        }
        adapter = new PenListAdapter(this, devices);
        mBluetoothList.setAdapter(adapter);
        mBluetoothList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Debounced by isFastClick; the position goes through the handler to
                // showForgetDialog.
                if (isFastClick()) return;
                handler.sendMessage(SHOW_FORGET_DIALOG, position);
            }
        });

        // The status object supplies the panel values: getJson is the address, getSign the name,
        // getToken the memory and getAccount the energy.
        if (penManager.isOpen()) {
            QueryParams bluetoothItem = penManager.getStatus();
            penAddress = bluetoothItem.getJson();
            mllPenInfo.setVisibility(View.VISIBLE);
            mtvPenMac.setText(bluetoothItem.getJson());
            mtvPenName.setText(bluetoothItem.getSign());
            if (TextUtils.isEmpty(bluetoothItem.getToken())) {
                mrlMemory.setVisibility(View.GONE);
            } else {
                mrlMemory.setVisibility(View.VISIBLE);
                mtvPenMemory.setText(bluetoothItem.getToken());
            }

            mtvPenEnergy.setText(bluetoothItem.getAccount());

            mrlSwitchPen.setVisibility(View.VISIBLE);

            mTitleBar.getRightView().setVisibility(View.GONE);
            mrlPreScan.setVisibility(View.GONE);

            //CHANGE PEN NAME
            if (penManager.isEnabled()) {
                // The rename arrow follows isEnabled(), which is the same check the rename click
                // makes before opening the dialog.
                mivArrowChangePenName.setVisibility(View.VISIBLE);
            } else {
                mivArrowChangePenName.setVisibility(View.GONE);
            }
            if (penManager.isBusy()) {
                mrlChangePenPwd.setVisibility(View.VISIBLE);
            } else {
                mrlChangePenPwd.setVisibility(View.GONE);
            }
        } else {
            mllPenInfo.setVisibility(View.GONE);
            mrlSwitchPen.setVisibility(View.GONE);
            mrlPreScan.setVisibility(View.VISIBLE);
            mTitleBar.getRightView().setVisibility(View.VISIBLE);
            // No pen is open, so the list area shows progress and a scan is queued after 1 s.
            MessageUtil.SendDelayedMSG(handler.getHandler(), START_PEN_SCAN, 1000);

        }

        // The preference is read here, and connectPen later uses the mode it sets.
        if ((boolean) SharedPreferencesUtils.getParam(this, "FIRST_CONNECT_PEN", true)) {
            connectMode = 0x2;
        } else {
            connectMode = 0x1;
        }

    }

    @Override
    public void onDestroy() {
        // Removing every queued message stops delayed scans, connects or refreshes from running
        // against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothUtils.getBluetoothAdapter(this);
            // The pen is disconnected only when the Bluetooth adapter is on; a RuntimeException
            // here is printed so super.onDestroy still runs.
            if (mBluetoothAdapter.isEnabled()) {
                this.penManager.disconnect();
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Matched with registerReceiver in onResume, so pen broadcasts are handled only while the
        // screen is in the foreground. Unregistering a receiver that is not registered throws
        // IllegalArgumentException, so the two calls must stay paired.
        unregisterReceiver(receiver);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers for the actions built by buildGattFilter each time the screen resumes.
        registerReceiver(receiver, buildGattFilter());
    }

    @OnClick({R2.id.mNotHavePen, R2.id.mrlUpdatePenName, R2.id.mrlSwitchPen, R2.id.mbtnSwitchPen, R2.id.mrlChangePenPwd})
    public void onViewClicked(View view) {
        // One handler serves the empty-state view, the rename row, both switch controls and the
        // password row.
        int id = view.getId();
        if (id == R.id.mNotHavePen) {
            //触发扫描事件
            startScan();
        } else if (id == R.id.mrlUpdatePenName) {
            //修改笔名称
            if (!this.penManager.isEnabled()) {
                // Renaming is refused silently when isEnabled() is false, which is the same case
                // that hides the rename arrow.
                return;
            }
            showRenameDialog();
        } else if (id == R.id.mbtnSwitchPen || id == R.id.mrlSwitchPen) {
            // Switching fetches the pen manager again, calls start2 on it, forgets the stored pen
            // address, hides the details panel and starts a new scan.
            penManager = PregnantApplication.instance.getPen();

            if (penManager == null) {
                ToastUtils.showShort("you need restart u application");
                return;
            }
            penManager.start2();
            //切换设备
            SharedPreferencesUtils.removeString(PregnantBluetoothLESelectedActivity.this, "blueToothPenAddress");
            mllPenInfo.setVisibility(View.GONE);
            mrlSwitchPen.setVisibility(View.GONE);
            mTitleBar.getRightView().setVisibility(View.VISIBLE);
            startScan();
        } else if (id == R.id.mrlChangePenPwd) {
            // The dialog hands old, new and confirm strings to penManager.addItem; it opens with
            // the current penAddress.
            ChangePasswordDialog differenBookDialog = new ChangePasswordDialog(this);
            differenBookDialog.setListener(new ChangePasswordDialog.OnPasswordChangeListener() {
                @Override
                public void onPasswordChanged(String oldPwnd, String newPwnd, String confirmPwnd) {
                    penManager.addItem(oldPwnd, newPwnd, confirmPwnd);
                    //notify pen

                }
            });
            differenBookDialog.showDialog(penAddress);
        }
    }


    @Override
    public void preSetContentView() {
        // The title bar style is set before the layout is inflated so the title bar picks it up.
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public int getLayoutId() {

        // Layout holding every view bound with @BindView in this class.
        return R.layout.activity_pregnant_pen_bluetooth_new_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @BindView(R2.id.mtvPenMac)
    public TextView mtvPenMac;


    /**
     * scan pen
     *
     * @param enable
     */

    public final void scanPens(final boolean enable) {
        // With enable true this only re-initializes and installs the listener; results arrive
        // later through its callbacks. With enable false it disconnects the pen, but only if the
        // adapter is on. A BluetoothException opens the dialog that leads to the settings screen.
        try {
            if (!penManager.initializeWithContext(this)) {
                ToastUtils.showToast(getApplicationContext(), R.string.bluetooth_unabled);
                return;
            }
            if (enable) {
                penManager.setListener(new BluetoothListener() {

                    @Override
                    public void onScanStateChanged(boolean isScanning) {
                        String scanInfo = "pen onScanStarted => return " + isScanning;
                    }

                    @Override
                    public void onDevicesListed(List<BluetoothBean> items) {
                        String countInfo = "/n/npen onScanFinished return device num:"
                                + items.size();
                        for (BluetoothBean temp : items) {
                            String deviceInfo = "pen onScanFinished bluetoothDevice => return "
                                    + temp.toString();
                        }
                        // Every list callback ends by posting PEN_LIST_UPDATE so the progress view
                        // is replaced by the list or the empty state.
                        handler.sendEmptyMessage(PEN_LIST_UPDATE);
                    }

                    @Override
                    public void onBondedDevicesListed(List<BluetoothDevice> items) {
                        String countInfo = "/n/npen onScanFinished return device num:"
                                + items.size();
                        for (BluetoothDevice temp : items) {
                            String deviceInfo = "pen onScanFinished bluetoothDevice => return "
                                    + temp.toString();
                        }
                        handler.sendEmptyMessage(PEN_LIST_UPDATE);
                    }

                    @Override
                    public void onDeviceFound(BluetoothDevice device) {
                        // getUuids may return null, so the loop runs only when UUIDs are cached.
                        ParcelUuid[] uuids = device.getUuids();
                        String uuidInfo = "";
                        if (uuids != null) {
                            for (ParcelUuid uuid : uuids) {
                                uuidInfo = uuidInfo + " uuid:" + uuid.getUuid().toString() + "/n";
                            }
                        }
                        String deviceInfo = "pen onScanning bluetoothDevice => return mac:" + device.toString()
                                + "    name:" + device.getName() + "    uuid:" + uuidInfo;
                    }

                    @Override
                    public void onDeviceSelected(BluetoothBean device) {
                        String deviceInfo = "pen onScanning bluetoothDevice => r" + device.toString();
                    }

                    // The work runs on the UI thread, so devices is only changed there. A
                    // duplicate address, compared with case-sensitive equals, is ignored. The row
                    // is marked "1" (connected) only when its address matches penAddress ignoring
                    // case and the pen is open. Example: an unnamed "AA:BB:CC:DD:EE:FF" becomes
                    // "Examplepen-EEFF" with status "0" when no pen is open.
                    @Override
                    public void onDeviceResult(final BluetoothBean device, final String sppMac, final boolean bleDevice) {
                        String scanInfo = "pen onLeScan bluetoothDevice => return " + device.toString();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The pen manager outlives this screen and keeps its listener:
                                // results that come after onDestroy are dropped.
                                if (isDestroyed()) {
                                    return;
                                }
                                for (BluetoothBean devicesEntity : devices) {
                                    if (devicesEntity.getAddress().equals(device.getAddress())) {
                                        return;
                                    }
                                }

                                BluetoothBean deviceEntity = new BluetoothBean();
                                deviceEntity.setAddress(device.getAddress());
                                deviceEntity.setName(StringUtils.isEmpty(device.getName()) ? "Examplepen-" + getMacSuffix(device.getAddress()) : device.getName());
                                deviceEntity.setSppMac(sppMac);
                                deviceEntity.setBle(bleDevice);

                                String penAddress = null;
                                boolean openState = false;
                                // Reads into local copies so this check does not change the
                                // penAddress field; with no status object openState stays false
                                // and the row is "0".
                                QueryParams bookInfo = penManager.getStatus();
                                if (bookInfo != null) {
                                    penAddress = bookInfo.getJson();
                                    openState = penManager.isOpen();
                                }

                                if (!TextUtils.isEmpty(penAddress) && device.getAddress().compareToIgnoreCase(penAddress) == 0 && openState) {
                                    deviceEntity.setStatus("1");
                                } else {
                                    deviceEntity.setStatus("0");
                                }

                                String deviceInfo = "devcieInfo:" + deviceEntity.toString();

                                // The list grows only here and in the callback below, one new
                                // address per result.
                                devices.add(deviceEntity);
                                handler.sendEmptyMessage(PEN_LIST_UPDATE);
                            }
                        });
                    }

                    // Same steps as onDeviceResult, but for a raw BluetoothDevice, so name and
                    // address come straight from the platform object.
                    @Override
                    public void onDeviceStateChanged(final BluetoothDevice device, final String sppMac, final boolean bleDevice) {
                        String scanInfo = "pen onLeScan bluetoothDevice => return " + device.toString();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The pen manager outlives this screen and keeps its listener:
                                // results that come after onDestroy are dropped.
                                if (isDestroyed()) {
                                    return;
                                }
                                for (BluetoothBean devicesEntity : devices) {
                                    if (devicesEntity.getAddress().equals(device.getAddress())) {
                                        return;
                                    }
                                }

                                BluetoothBean deviceEntity = new BluetoothBean();
                                deviceEntity.setAddress(device.getAddress());
                                // unnamed devices get a prefix plus the last four MAC digits
                                if (StringUtils.isEmpty(device.getName())) {
                                    deviceEntity.setName("Examplepen-" + getMacSuffix(device.getAddress()));
                                } else {
                                    deviceEntity.setName(device.getName());
                                }
                                deviceEntity.setSppMac(sppMac);
                                deviceEntity.setBle(bleDevice);

                                String penAddress = null;
                                boolean openState = false;
                                QueryParams bookInfo = penManager.getStatus();
                                if (bookInfo != null) {
                                    penAddress = bookInfo.getJson();
                                    openState = penManager.isOpen();
                                }

                                if (!TextUtils.isEmpty(penAddress) && device.getAddress().compareToIgnoreCase(penAddress) == 0 && openState) {
                                    deviceEntity.setStatus("1");
                                } else {
                                    deviceEntity.setStatus("0");
                                }

                                String deviceInfo = "devcieInfo:" + deviceEntity.toString();

                                devices.add(deviceEntity);
                                handler.sendEmptyMessage(PEN_LIST_UPDATE);
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        String errorInfo = "pen onScanError => return " + message;
                        // An error still refreshes the list so the progress view does not stay on
                        // screen.
                        handler.sendEmptyMessage(PEN_LIST_UPDATE);
                    }
                });

            } else {
                BluetoothAdapter mBluetoothAdapter = BluetoothUtils.getBluetoothAdapter(this);
                if (!mBluetoothAdapter.isEnabled()) {
                    return;
                }
                // Reached when connectPen calls scanPens(false) to drop the current connection
                // before switching.
                penManager.disconnect();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (BluetoothException e) {
            e.printStackTrace();
            // Shown when initialization throws, offering the settings screen.
            showEnableBluetoothDialog(this);
        }
    }

    /**
     * 控制连接状态
     *
     * @param flag
     */
    public final void setConnectedState(boolean flag) {
        // false hides the details panel, removes the row whose address equals penAddress ignoring
        // case, and shows either the list or the empty state. The break after remove is needed:
        // going on with the for-each after removing an element would throw
        // ConcurrentModificationException.
        if (!flag) {
            mllPenInfo.setVisibility(View.GONE);
            // set  remove current list
            for (BluetoothBean tempDevice : devices) {
                if (tempDevice.getAddress().equalsIgnoreCase(penAddress)) {
                    devices.remove(tempDevice);
                    break;
                }
            }

            if (devices.size() > 0) {
                mNotHavePen.setVisibility(View.GONE);
                mBluetoothList.setVisibility(View.VISIBLE);
                mrlPreScan.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                mNotHavePen.setVisibility(View.VISIBLE);
                mrlPreScan.setVisibility(View.GONE);
                mBluetoothList.setVisibility(View.GONE);
            }


        } else {
            // true fills the details panel from the current status, then removes the connected pen
            // from the list because the panel already shows it. Nothing changes when getStatus()
            // returns null.
            QueryParams bluetoothItem = penManager.getStatus();
            if (bluetoothItem != null) {

                penAddress = bluetoothItem.getJson();

                mllPenInfo.setVisibility(View.VISIBLE);
                mtvPenMac.setText(bluetoothItem.getJson());
                mtvPenName.setText(bluetoothItem.getSign());
                //CHANGE PEN NAME
                if (penManager.isEnabled()) {
                    mivArrowChangePenName.setVisibility(View.VISIBLE);
                } else {
                    mivArrowChangePenName.setVisibility(View.GONE);
                }
                if (penManager.isBusy()) {
                    mrlChangePenPwd.setVisibility(View.VISIBLE);
                } else {
                    mrlChangePenPwd.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(bluetoothItem.getToken())) {
                    mrlMemory.setVisibility(View.GONE);
                } else {
                    mrlMemory.setVisibility(View.VISIBLE);
                    mtvPenMemory.setText(bluetoothItem.getToken());
                }
                mtvPenEnergy.setText(bluetoothItem.getAccount());

                // set  remove current list
                for (BluetoothBean tempDevice : devices) {
                    // Same single removal as in the false branch; the break keeps the for-each
                    // from running after the list has changed.
                    if (tempDevice.getAddress().equalsIgnoreCase(penAddress)) {
                        devices.remove(tempDevice);
                        break;
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * if disable bluetooth,show dialog
     *
     * @param context
     */
    public final void showEnableBluetoothDialog(final Context context) {
        // The positive button opens the settings screen through LocationUtils; the neutral button
        // only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.bluetooth_error);
        builder.setPositiveButton(R.string.tv_submit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                LocationUtils.openSettings(context);
            }
        });
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * show dialog for repair bluetooth connect
     */
    public final void showForgetDialog(final int position) {
        // dialogType 2 means a pen is connected and the target has an address, 1 means only a pen
        // is connected, 3 means only the target has an address, and 0 means neither. Type 1 gets
        // the disconnect text, type 2 the combined text, and 0 or 3 the connect text. Example: no
        // pen connected and target "AA:BB:CC:DD:EE:FF" gives type 3, the connect text, and
        // PEN_CONNECT on OK.
        String targetMac = devices.get(position).getAddress();

        int dialogType = 0;
        if (!TextUtils.isEmpty(penAddress) && !TextUtils.isEmpty(targetMac)) {
            dialogType = 2;
        } else if (!TextUtils.isEmpty(penAddress)) {
            dialogType = 1;
        } else if (!TextUtils.isEmpty(targetMac)) {
            dialogType = 3;
        }
        int dialogMsg = R.string.bluetooth_pen_connect_dialog;
        if (dialogType == 1) {
            dialogMsg = R.string.bluetooth_pen_disconnect_dialog;
        } else if (dialogType == 2) {
            dialogMsg = R.string.bluetooth_pen_dialog;
        }

        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.tip)
                .setMessage(dialogMsg)
                .setNegativeButton(R.string.dialog_btn_cancel, (return_dialog, i) -> return_dialog.dismiss())
                .setPositiveButton(R.string.dialog_btn_ok, (dialog_bg, which) -> {

                    // The conditions are checked again at click time because the receiver can
                    // clear penAddress while the dialog is open.
                    if (!TextUtils.isEmpty(penAddress) && !TextUtils.isEmpty(targetMac)) {
                        handler.sendMessage(PEN_CONNECT, position);
                    } else if (!TextUtils.isEmpty(penAddress)) {
                        if (penManager != null && penManager.isOpen()) {
                            penManager.start2();
                        }
                        // Disconnect-only path: stops the open pen and empties the list without
                        // refreshing the adapter here.
                        devices.clear();

                    } else if (!TextUtils.isEmpty(targetMac)) {
                        handler.sendMessage(PEN_CONNECT, position);
                    }
                }).show();

        // The dialog stays up on outside touches; only its buttons close it.
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * 初始化广播接受器
     *
     * @return
     */
    public static IntentFilter buildGattFilter() {
        // The actions are plain strings, not package-qualified, so senders must use exactly these
        // values for the receiver to see them.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_CONNECT_FAILED");
        intentFilter.addAction("ACTION_PEN_PASS_PWD");
        intentFilter.addAction("ACTION_PEN_ILLEGAL_PWD");
        intentFilter.addAction("ACTION_PEN_WRONG_PWD");
        intentFilter.addAction("ACTION_PEN_NAME");
        return intentFilter;
    }


    /**
     * Opens the home page or the book reader with the selected device.
     *
     * @param item
     */
    public final void delayConnect(BluetoothBean item) {
        // Returns with no navigation when the item or its address is missing or the application
        // reports no pen type. The device goes under BluetoothDevice.EXTRA_DEVICE, and the pen
        // type "HomePageActivity" picks the home page while any other value picks the book reader.
        if (item == null || TextUtils.isEmpty(item.getAddress())) return;
        String connectInfo = "delayConnect mac=" + item.getAddress();
        final HashMap<String, Object> params = new HashMap<>();
        params.put(BluetoothDevice.EXTRA_DEVICE, item);
        String penType = PregnantApplication.instance.getPenType();
        if (TextUtils.isEmpty(penType)) return;
        if (penType.equals("HomePageActivity")) {
            IntentUtils.switchActivity(PregnantBluetoothLESelectedActivity.this,
                    HomePageActivity.class, params);
        } else {
            IntentUtils.switchActivity(PregnantBluetoothLESelectedActivity.this,
                    PregnantBookReadActivity.class, params);
        }
    }


    /**
     * connect selected device
     *
     * @param position
     */
    public final void connectPen(final int position) {
        // Positions outside the list or a null entry return without side effects, so a stale
        // message after the list has changed does nothing.
        if (devices.size() == 0) return;
        if (position > devices.size() - 1) return;

        if (devices.get(position) == null) return;
        //Disconnect current device
        scanPens(false);
        // The stored pen address and SPP MAC are cleared before the new device is handed on.
        SharedPreferencesUtils.removeString(PregnantBluetoothLESelectedActivity.this, "blueToothPenAddress");
        SharedPreferencesUtils.removeString(PregnantBluetoothLESelectedActivity.this, "SPP_MAC");

        if (!TextUtils.isEmpty(penAddress)) {
            if (penManager != null && penManager.isOpen()) {
                penManager.start2();
            }
            String disconnectInfo = "disconnect mac=" + penAddress;
        }

        // The device is put in a Bundle as Serializable under EXTRA_DEVICE, and the intent action
        // marks it as a connect request.
        Bundle bundle = new Bundle();
        bundle.putSerializable(BluetoothDevice.EXTRA_DEVICE, devices.get(position));

        Intent intent = new Intent();
        intent.putExtras(bundle);

        intent.setAction("com.ralsato.penmac.conn");

        // Example: with connectMode 1 and position 0, the caller gets RESULT_OK with
        // devices.get(0) in the intent; with mode 2 the next screen opens instead. The screen
        // finishes in both cases.
        if (connectMode == 2) {
            selectedDevice = devices.get(position);
            delayConnect(selectedDevice);
        } else {
            this.setResult(RESULT_OK, intent);
        }
        this.finish();

    }

    /**
     * Connect waits one second before refreshing the panel. Disconnect and connect failure clear
     * penAddress before posting PEN_DISCONNECT_DONE, so later dialogs treat no pen as connected.
     * The three password results only show toasts.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_GATT_CONNECTED".equals(action)) {
                //进入界面的时候可能会有连接，
                handler.sendEmptyMessageDelayed(PEN_CONNECT_DONE, 1000);
            }

            if ("ACTION_GATT_DISCONNECTED".equals(action)
                    || "ACTION_GATT_CONNECT_FAILED".equals(action)) {
                penAddress = null;
                handler.sendEmptyMessage(PEN_DISCONNECT_DONE);
            }

            if ("ACTION_PEN_WRONG_PWD".equals(action)) {
                ToastUtils.showToast(PregnantBluetoothLESelectedActivity.this, R.string.pen_password_mismatch);
            }

            if ("ACTION_PEN_ILLEGAL_PWD".equals(action)) {
                ToastUtils.showToast(PregnantBluetoothLESelectedActivity.this, R.string.pen_password_unallowed);
            }

            if ("ACTION_PEN_PASS_PWD".equals(action)) {
                ToastUtils.showToast(PregnantBluetoothLESelectedActivity.this, R.string.pen_password_match);
            }
        }
    };

    /**
     * Caches a row's three text views in the view tag so recycled rows skip findViewById.
     */
    public static class DeviceViewHolder {
        public TextView nameText;
        public TextView macText;

        public TextView statusText;
    }

    /**
     * 供蓝牙列表适配器
     */
    public class PenListAdapter extends BaseAdapter {

        /**
         * Same instance as the activity's devices list, so getCount and getView reflect changes
         * after notifyDataSetChanged.
         */
        public ArrayList<BluetoothBean> devices;
        public LayoutInflater inflater;

        public PenListAdapter(Context context, ArrayList<BluetoothBean> devices) {
            this.devices = devices;
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return devices.size();
        }


        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so an id changes when earlier rows are removed.
            return position;
        }


        /**
         * Recycled views reuse the holder from the tag. Status "1" shows connected text in the
         * accent colour, and any other value shows not-connected text in gray. getStatus() must
         * not be null, which holds for rows built by the scan callbacks since they always set "0"
         * or "1".
         */
        @Override
        public View getView(int position, View view, ViewGroup viewgroup) {
            DeviceViewHolder holder;

            if (view == null) {
                view = inflater.inflate(R.layout.activity_dialog_device_list_item_new_new, null);
                holder = new DeviceViewHolder();
                holder.macText = view.findViewById(R.id.mmac);
                holder.nameText = view.findViewById(R.id.mdeviceName);
                holder.statusText = view.findViewById(R.id.mtvConnectStatus);
                view.setTag(holder);
            } else {
                holder = (DeviceViewHolder) view.getTag();
            }

            BluetoothBean device = devices.get(position);
            if (device.getStatus().equals("1")) {
                holder.statusText.setText(R.string.bluetooth_connected);
                holder.statusText.setTextColor(getResources().getColor(R.color.dd_item_accent));
            } else {

                holder.statusText.setText(R.string.bluetooth_unConnected);
                holder.statusText.setTextColor(getResources().getColor(R.color.base_dd_text_gray));
            }

            String deviceStr = device.getName();


            if (deviceStr.startsWith("EWR")) {


                // replace swaps every "EWR" in the name, not only the prefix. Example: "EWR12" is
                // shown as "EXamplepen-12".
                String name = deviceStr.replace("EWR", "EXamplepen-");

                holder.nameText.setText(name);
            } else {

                holder.nameText.setText(deviceStr);
            }
            holder.macText.setText(device.getAddress());


            return view;
        }
    }

    /**
     * update list view
     */
    public final void updateListView() {
        // Returns when the screen is finishing or the views are not bound, since scan messages can
        // arrive late.
        if (isFinishing()) return;
        if (mllPenInfo == null) return;

        // While the details panel is visible the empty-state view stays hidden, even with no other
        // pens in the list.
        if (mllPenInfo.getVisibility() == View.VISIBLE) {
            mNotHavePen.setVisibility(View.GONE);
            if (devices.size() > 0) {
                mrlPreScan.setVisibility(View.GONE);
                mBluetoothList.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                mrlPreScan.setVisibility(View.GONE);
                mBluetoothList.setVisibility(View.GONE);
            }
        } else {
            if (devices.size() > 0) {
                mNotHavePen.setVisibility(View.GONE);
                mBluetoothList.setVisibility(View.VISIBLE);
                mrlPreScan.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                mNotHavePen.setVisibility(View.VISIBLE);
                mrlPreScan.setVisibility(View.GONE);
                mBluetoothList.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public String getUmengPageName() {
        // Page name this screen reports to the base class through getUmengPageName.
        return "PBluetoothLESelectedAct";
    }
}
