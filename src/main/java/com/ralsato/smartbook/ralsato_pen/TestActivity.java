/*
 * Drives a pen device from a test screen with one button per pen operation, using a single
 * BluetoothPrinter created by init() and shared by every handler. The normal order is init, then
 * scan (which registers the listener that fills scannedDevices and scannedPens), then connect or
 * receiveDot, and then the offline-stroke and status actions. Most actions resolve a target
 * address from the first scanned entry, where a scanned pen overrides a scanned device, and check
 * hasPermission before calling the pen. Other actions read the address from the MAC text field
 * instead. Callbacks from the pen listeners update offlineDotPending and the progress dialog, and
 * onDestroy releases the pen.
 */
package com.ralsato.smartbook.ralsato_pen;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbooklib.R;
import com.ralsato.smartbooklib.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BluetoothBean;
import unnamed.BluetoothListener;
import unnamed.BluetoothPenListener;
import unnamed.BluetoothPrinter;
import unnamed.ConnectPenDialog;
import unnamed.RalsatoDot;
import unnamed.PasswordDialog;
import unnamed.ParsedData;
import unnamed.PenConnectionListener;
import unnamed.PenFactory;
import unnamed.PenType;

public class TestActivity extends UmengFBaseActivity{

    /**
     * Views bound by resource id through the binding annotations; the click handling below is
     * attached by id, so these fields only give direct access to the widgets.
     */
    @BindView(R2.id.btn_init)
    public Button mbtnInit;
    @BindView(R2.id.btn_disconnect)
    public Button mbtnDisconnect;
    @BindView(R2.id.btn_connect)
    public Button mbtnConnect;
    @BindView(R2.id.btn_scan_stop)
    public Button mbtnStopScan;
    @BindView(R2.id.btn_check_connect)
    public Button mbtnCheckConnect;
    @BindView(R2.id.btn_close_receive_dot)
    public Button mbtnCloseReceiveDot;
    @BindView(R2.id.btn_get_pen_info)
    public Button mbtnGetPenInfo;
    @BindView(R2.id.btn_req_transform_offline_dot)
    public Button mbtnTransOfflineDot;
    @BindView(R2.id.btn_get_offline_dot)
    public Button mbtnGetOfflineDot;
    @BindView(R2.id.btn_del_offline_dot)
    public Button mbtnDelOfflineDot;
    @BindView(R2.id.btn_modify_pen_name)
    public Button mbtnModeifyPenName;
    @BindView(R2.id.btn_protocol_version)
    public Button mtbnProtocolVer;
    @BindView(R2.id.dlg_connect_pen)
    public Button mbtnDlgConnectPen;
    @BindView(R2.id.btn_scan)
    public Button mbtnScan;
    @BindView(R2.id.btn_start_hover)
    public Button mbtnStartHover;
    @BindView(R2.id.btn_end_hover)
    public Button mbtnEndHover;
    @BindView(R2.id.et_mac)
    public EditText metMac;

    /**
     * Null until init() runs; every action returns early while it is still null, so nothing
     * reaches the device before init.
     */
    public BluetoothPrinter pen = null;
    /**
     * Replaced as a whole by onBondedDevicesListed; the actions use only element 0, and that
     * address is overridden when scannedPens is not empty.
     */
    public List<BluetoothDevice> scannedDevices = new ArrayList<>();
    /**
     * Replaced as a whole by onDevicesListed; its first entry takes priority over scannedDevices
     * in every address lookup that reads both lists.
     */
    public List<BluetoothBean> scannedPens = new ArrayList<>();
    /**
     * Set to true when the pen reports stored offline dots or a matching offline item, and set
     * back to false after a successful onEnabledChanged callback.
     */
    public boolean offlineDotPending;
    /**
     * ownerId, sectionId and noteId are passed to setAttributeWithValue and printBatch, and all
     * three must match in onDeviceListLoaded for an item to count as pending.
     */
    public String ownerId="27";
    public String sectionId="3";
    public String noteId="565";

    /**
     * Created in initView, so getHandler(this) returns null if it is called before initView has
     * run.
     */
    public WeakHandler handler;
    /**
     * Created lazily on the first password status and then reused; each status event replaces its
     * submit listener.
     */
    public PasswordDialog passwordDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Default target for connect, startHover, endHover and disconnect; scan results overwrite
        // this text when they arrive.
        metMac.setText("9C:7B:D2:14:10:A4");
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // 修改导航栏顶部字体为暗色
        StatusBarUtils.setStatusBarLightMode(this,true);

        mTitleBar = findViewById(R.id.tb_main_title_bar);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
                // Message 5 goes through the activity's own WeakHandler, so the toast in
                // handleMessage shows when the title is tapped.
                getHandler(TestActivity.this).sendEmptyMessage(5);
            }

            @Override
            public void onRightClick(View v) {

            }

        });

        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                switch (message.what){
                    case 5:{
                        ToastUtils.showToast(getApplicationContext(),"received the MSG_RECORDING_RELEASE msg");
                    }
                    break;
                    default:
                        break;
                }

                // Returning false reports the message as not consumed by this callback.
                return false;
            }
        });

    }

    /**
     * Needs a pen, at least one scanned entry and permission for the resolved address before it
     * sends anything.
     */
    public final void modifyPenName() {
        // 以当前时间戳前8位生成新名称
        String mac = String.valueOf(System.currentTimeMillis()).substring(0, 8);
        if (null==pen)
            return;

        List<BluetoothDevice> listDevice = scannedDevices;
        List<BluetoothBean> listPens = scannedPens;
        if ((null==listDevice||0==listDevice.size())&&(null==listPens||0==listPens.size() ))
            return;

        // Resolution order: a device address is taken first and then overwritten by the first
        // scanned pen. With devices [A] and pens [B], the result is B.
        String address = null;
        if (null != listDevice && 0 < listDevice.size())
            address = listDevice.get(0).getAddress();
        if (null != listPens && 0 < listPens.size())
            address = listPens.get(0).getAddress();
        if (TextUtils.isEmpty(address))
            return;

        if (!pen.hasPermission(address))
            return;

        // The device is addressed only implicitly; the resolved address is used for the permission
        // check alone.
        pen.disconnectDevice(mac);
    }

    /**
     * Has no early return for empty lists. An unresolved address stays null and is stopped by the
     * TextUtils.isEmpty check.
     */
    public final void getProtocolVersion() {
        if (null==pen)
            return;

        String address = null;
        List<BluetoothDevice> listDevice = scannedDevices;
        if (null != listDevice && 0 < listDevice.size())
            address = listDevice.get(0).getAddress();
        List<BluetoothBean> listPens = scannedPens;
        if (null != listPens && 0 < listPens.size())
            address = listPens.get(0).getAddress();
        if (TextUtils.isEmpty(address))
            return;

        if (!pen.hasPermission(address))
            return;

        // The version is read only after the permission check, and the result stays local to this
        // method.
        String version = pen.getVersion2();
        String str = "ProtocolVersion is "+version;
    }

    /**
     * The annotation uses R2 ids, as binding in a library module requires, while widgetClick
     * compares against R ids; at runtime both refer to the same view id values.
     */
    @OnClick({R2.id.btn_init, R2.id.btn_scan, R2.id.btn_connect, R2.id.btn_disconnect, R2.id.btn_scan_stop
        , R2.id.btn_check_connect, R2.id.btn_receive_dot, R2.id.btn_close_receive_dot, R2.id.btn_get_pen_info
        , R2.id.btn_req_transform_offline_dot, R2.id.btn_get_offline_dot, R2.id.btn_del_offline_dot
        , R2.id.btn_modify_pen_name, R2.id.btn_protocol_version, R2.id.dlg_connect_pen
            , R2.id.btn_start_hover, R2.id.btn_end_hover})
    public void widgetClick(View view) {
        // Each id dispatches to exactly one action method; an id without a branch does nothing.
        int id = view.getId();
        if(id == R.id.btn_init){
            this.init();

        }else if(id == R.id.btn_scan){
            this.scan();

        }else if (id == R.id.btn_connect){
            this.connect();

        } else if (id == R.id.btn_scan_stop){
            this.stopScan();

        }else if (id == R.id.btn_disconnect){
            this.disconnect();

        }else if (id == R.id.btn_check_connect){
            this.checkConnection();

        } else if (id == R.id.btn_receive_dot){
            //接收坐标数据
            this.receiveDot();
        }else if (id == R.id.btn_close_receive_dot){
            //停止接收坐标数据
            this.closeReceiveDot();
        }else if (id == R.id.btn_get_pen_info){
            //获取笔信息
            this.getPenInfo();
        }else if (id == R.id.btn_req_transform_offline_dot){
            //请求传输离线笔迹
            this.transformOfflineDot();
        }else if (id == R.id.btn_get_offline_dot){
            //获取离线笔迹
            this.getOfflineDot();
        }else if (id == R.id.btn_del_offline_dot){
            //删除笔内存储的离线笔迹
            this.deleteOfflineDot();
        }else if (id == R.id.btn_modify_pen_name){
            //阅读笔改名
            this.modifyPenName();
        }else if (id == R.id.btn_protocol_version){
            this.getProtocolVersion();
        }else if (id == R.id.dlg_connect_pen) {
            this.showConnectDialog();
        }else if (id == R.id.btn_start_hover) {
            this.startHover();
        }else if (id == R.id.btn_end_hover) {
            this.endHover();
        }
    }

    /**
     * Uses the MAC text field rather than the scan lists, so it works against whatever address was
     * typed or filled in. It calls release only when hasPermission is true.
     */
    public final void endHover() {
        if (null==pen)
            return;

        String address = metMac.getText().toString();

        if (TextUtils.isEmpty(address))
            return;

        if (pen.hasPermission(address))
            pen.release();
    }

    /**
     * Mirror of endHover: same address source and permission gate, but it calls resume.
     */
    public final void startHover() {
        if (null==pen)
            return;

        String address = metMac.getText().toString();

        if (TextUtils.isEmpty(address))
            return;

        if (pen.hasPermission(address))
            pen.resume();
    }

    /**
     * Same guard sequence as the other list-based actions: pen, non-empty lists, a non-empty
     * resolved address and permission. Only then does it call flush.
     */
    public final void getOfflineDot() {
        if (null==pen)
            return;

        List<BluetoothDevice> listDevice = scannedDevices;
        List<BluetoothBean> listPens = scannedPens;
        if ((null==listDevice||0==listDevice.size())&&(null==listPens||0==listPens.size() ))
            return;

        String address = null;
        if (null != listDevice && 0 < listDevice.size())
            address = listDevice.get(0).getAddress();
        if (null != listPens && 0 < listPens.size())
            address = listPens.get(0).getAddress();
        if (TextUtils.isEmpty(address))
            return;

        if (!pen.hasPermission(address))
            return;

        pen.flush();
    }

    /**
     * Pauses the pen before setting the owner, section and note attributes, then shows the
     * progress dialog. That dialog is updated and dismissed by onSizeChanged2 in the listener that
     * receiveDot registers.
     */
    public final void transformOfflineDot() {
        if (null==pen)
            return;

        List<BluetoothDevice> listDevice = scannedDevices;
        List<BluetoothBean> listPens = scannedPens;
        if ((null==listDevice||0==listDevice.size())&&(null==listPens||0==listPens.size() ))
            return;

        String address = null;
        if (null != listDevice && 0 < listDevice.size())
            address = listDevice.get(0).getAddress();
        if (null != listPens && 0 < listPens.size())
            address = listPens.get(0).getAddress();
        if (TextUtils.isEmpty(address))
            return;

        if (!pen.hasPermission(address))
            return;

        pen.pause();
        pen.setAttributeWithValue(ownerId, sectionId, noteId);
        // The progress text is replaced during the transfer by the percentage from onSizeChanged2.
        setProgressNumber("正在接收离线数据...");
    }

    /**
     * Resets the pen first, then calls printBatch with the current owner and section and a null
     * array for the third argument.
     */
    public final void deleteOfflineDot() {
        if (null==pen)
            return;

        List<BluetoothDevice> listDevice = scannedDevices;
        List<BluetoothBean> listPens = scannedPens;
        if ((null==listDevice||0==listDevice.size())&&(null==listPens||0==listPens.size() ))
            return;

        String address = null;
        if (null != listDevice && 0 < listDevice.size())
            address = listDevice.get(0).getAddress();
        if (null != listPens && 0 < listPens.size())
            address = listPens.get(0).getAddress();
        if (TextUtils.isEmpty(address))
            return;

        if (!pen.hasPermission(address))
            return;

        pen.reset();
        pen.printBatch(ownerId, sectionId, (String[])null);
    }


    /**
     * Calls getStatus after the permission gate; any reply arrives through the registered listener
     * callbacks, not through a return value.
     */
    public final void getPenInfo() {
        if (null==pen)
            return;

        List<BluetoothDevice> listDevice = scannedDevices;
        List<BluetoothBean> listPens = scannedPens;
        if ((null==listDevice||0==listDevice.size())&&(null==listPens||0==listPens.size() ))
            return;

        String address = null;
        if (null != listDevice && 0 < listDevice.size())
            address = listDevice.get(0).getAddress();
        if (null != listPens && 0 < listPens.size())
            address = listPens.get(0).getAddress();
        if (TextUtils.isEmpty(address))
            return;

        if (!pen.hasPermission(address))
            return;

        pen.getStatus();
    }

    /**
     * Calls isReady after the permission gate; onDestroy makes the same call as its first step.
     */
    public final void closeReceiveDot() {
        if (null==pen)
            return;

        List<BluetoothDevice> listDevice = scannedDevices;
        List<BluetoothBean> listPens = scannedPens;
        if ((null==listDevice||0==listDevice.size())&&(null==listPens||0==listPens.size() ))
            return;

        String address = null;
        if (null != listDevice && 0 < listDevice.size())
            address = listDevice.get(0).getAddress();
        if (null != listPens && 0 < listPens.size())
            address = listPens.get(0).getAddress();
        if (TextUtils.isEmpty(address))
            return;

        if (!pen.hasPermission(address))
            return;

        pen.isReady();
    }

    /**
     * Unlike the other list-based actions, this has no hasPermission check. It connects to the
     * resolved address and registers the pen listener whose callbacks drive the offline-dot state.
     */
    public final void receiveDot() {
        if (null==pen)
            return;

        List<BluetoothDevice> listDevice = scannedDevices;
        List<BluetoothBean> listPens = scannedPens;
        if ((null==listDevice||0==listDevice.size())&&(null==listPens||0==listPens.size() ))
            return;

        String address = null;
        if (null != listDevice && 0 < listDevice.size())
            address = listDevice.get(0).getAddress();
        if (null != listPens && 0 < listPens.size())
            address = listPens.get(0).getAddress();
        if (TextUtils.isEmpty(address))
            return;

        // Most callbacks only build a local string. The ones that change state are
        // onEnabledChanged, onSizeChanged2, onModeChanged and onDeviceListLoaded.
        pen.connectByAddress(address, new BluetoothPenListener(){

            @Override
            public void onDeviceConnected(boolean isActiveDisConnected, BluetoothDevice device) {
                String message = "pen onDisConnected : "
                        +"isActiveDisConnected"+isActiveDisConnected
                        +"\ndevice:"+device.toString();
            }

            @Override
            public void onDataReceived(ParsedData dotData) {
                String message = "pen onReceiveAllPenStatus : "+dotData.toString();
            }

            @Override
            public void onMessageReceived(String mac) {
                String message = "pen onReceivePenName :"+mac;
            }

            @Override
            public void onTitleChanged(String newPenName) {
                String message = "pen onReceiveNewPenName :"+newPenName;
            }

            @Override
            public void onStatusChanged(int penStatus) {
                String message = "pen onRemainBattery :"+penStatus+"%";
            }

            @Override
            public void onErrorCode(int statusNum) {
                String message = "pen onWarnActiveReport : statusNum"+statusNum;
            }

            @Override
            public void onEnabledChanged(boolean result) {
                String message = "pen deleteOfflineDotDelRet : "+result;

                // Only a true result clears the pending flag; a false result leaves it as it was.
                if (result)
                    setOfflineDotPending(TestActivity.this, false);
            }

            @Override
            public void onFileSaved(String hardVersion,
                                    String softVersion,
                                    String syncNum) {
                String message = "pen onNewSession : hardVersion"+hardVersion
                        +"\nsoftVersion:"+softVersion
                        +"\nsyncNum:"+syncNum;
            }

            @Override
            public void onTimeUpdated(long power) {
                String message = "pen onCurrentTime : time"+power;
            }

            @Override
            public void onSizeChanged2(int cahcheNum) {
                String message = "pen onOfflineTransProcess : progress"+cahcheNum;

                // Progress text follows the reported number. Exactly 100 dismisses the dialog, so
                // 99 leaves it open and a value above 100 never closes it.
                setProgressNumber("离线数据处理进度："+cahcheNum+"%");
                if (100==cahcheNum)
                    dismissProgressDialog();
            }

            @Override
            public void onDurationChanged(long index) {
                String message = "pen onElementDot : index"+index;
            }

            @Override
            public void onProgressUpdate(int percent, int byteNum) {
                String message = "pen onMemoryFillLevel :"+percent+"%"
                        +"\nbyteNum:"+byteNum;
            }

            @Override
            public void onModeChanged(int dotNum) {
                String message = "pen onOfflineDotNum : "+dotNum;
                // Any non-zero count marks offline dots as pending. Zero does not clear the flag;
                // only onEnabledChanged(true) does that.
                if (0!=dotNum)
                    setOfflineDotPending(TestActivity.this, true);
            }

            @Override
            public void onStrokeReceived(int state, String
                    pageAddressName, float nX, float nY, int nForce, int nStrokeFirstPoint, long time, int
                                                 dotAllNum, int dotSavedNum){

                String message = "pen onOffLineDot : state" + state
                        + "\npageAddress:" + pageAddressName
                        + "\nnX:" + nX
                        + "\nnY:" + nY
                        + "\nnForce:" + nForce
                        + "\nstrokeNum:" + nStrokeFirstPoint
                        + "\ntime:" + time
                        + "\noffLineDataAllSize:" + dotAllNum
                        + "\noffLineDateCurrentSize:" + dotSavedNum;
            }

            @Override
            public void onDeviceListLoaded(List<HashMap<String, String>> offlineDataItems) {
                // An item counts only if it has all three keys and each value equals the current
                // ids exactly. With the defaults, owner_id "27", section_id "3" and note_id "565"
                // must all match.
                for (HashMap<String, String> map : offlineDataItems) {
                    if (map.containsKey("owner_id") && 0 == map.get("owner_id").compareTo(getOwnerId(TestActivity.this))
                            && map.containsKey("section_id") && 0 == map.get("section_id").compareTo(getSectionId(TestActivity.this))
                            && map.containsKey("note_id") && 0 == map.get("note_id").compareTo(getNoteId(TestActivity.this))) {
                        setOfflineDotPending(TestActivity.this, true);
                        // The first match is enough to set the flag, so the loop stops scanning
                        // the remaining items.
                        break;
                    }
                }
            }

            @Override
            public void onNameChanged(String address){
                String message = "pen onReceiveMac : "+address;
            }

            @Override
            public void onWarning(String message){
                String message2 = "pen onPenDataLisenterFailure :"+message;
            }

            @Override
            public void onItemAdded(RalsatoDot dot){
                dot.toString();
            }

            @Override
            public void onItemsChanged(RalsatoDot channel, RalsatoDot offlineDot){
                channel.toString();
            }

            @Override
            public void onDisconnected(){
            }

            @Override
            public void onItemSelected(RalsatoDot offlineDot){

            }

            @Override
            public void onFilePathChanged(String path){
            }

        });


    }

    /**
     * Builds a new dialog on every click. Outside-touch cancelling is switched off right after it
     * is shown.
     */
    public final void showConnectDialog() {
        ConnectPenDialog progressDialog = new ConnectPenDialog(this);
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Creates the pen only once and keeps an existing instance. Initialization is attempted on
     * every call with the application context.
     */
    public final void init(){
        if (null==pen)
            pen = PenFactory.createPen(PenType.PEN_TYPE_EWRITE_4);
        // If initialize returns false, debug mode is not enabled; the created pen stays assigned
        // either way.
        if (!pen.initialize(ApplicationUtils.getApp()))
            return;

        pen.setDebug(true);
    }

    public final void scan(){
        // Uses a local copy of the field, so the null check and setListener apply to the same
        // instance.
        BluetoothPrinter pen = this.pen;
        if (null==pen)
            return;

        // Only registers the listener here. The scan results reach the two lists through
        // onBondedDevicesListed and onDevicesListed.
        pen.setListener(
            new BluetoothListener(){
                //开始扫描
                @Override
                public void onScanStateChanged(boolean scanning){
                    String message = "pen onScanStarted => return "+scanning;
                }
                //预扫描开始响应
                @Override
                public void onDeviceFound(BluetoothDevice bluetoothDevice){
                    String message = "pen onScanning bluetoothDevice => return "+bluetoothDevice.toString();
                }

                //扫描失败响应
                @Override
                public void onError(String errorMessage){
                    String message = "pen onScanError => return "+errorMessage;
                }

                @Override
                public void onDeviceStateChanged(BluetoothDevice leBluetoothDevice, String newPenMAC, boolean boundConnectSuccess){
                    String message = "pen onLeScan bluetoothDevice => return "+leBluetoothDevice.toString();
                }

                //扫描结果响应
                @Override
                public void onBondedDevicesListed(List<BluetoothDevice> listDevice){
                    String message = "/n/n" + "pen onScanFinished return device num:" + listDevice.size();

                    for(BluetoothDevice bluetoothDevice : listDevice){
                        message = "pen onScanFinished bluetoothDevice => return "+bluetoothDevice.toString();
                    }
                    // The list is replaced rather than appended, so entries from an earlier scan
                    // do not stay at index 0.
                    if (null != listDevice) {
                        scannedDevices.clear();
                        scannedDevices.addAll(listDevice);
                    }
                    // Fills the MAC field only when exactly one device was found; with two or
                    // more, the previous text is kept.
                    if(scannedDevices.size() == 1){
                        metMac.setText(scannedDevices.get(0).getAddress());
                    }
                }

                @Override
                public void onDevicesListed(List<BluetoothBean> listDevice) {
                    String message = "/n/n" + "pen onScanFinished return device num:" + listDevice.size();

                    for(BluetoothBean bluetoothDevice : listDevice){
                        message = "pen onScanFinished bluetoothDevice => return "+bluetoothDevice.toString();
                    }
                    if (null != listDevice) {
                        scannedPens.clear();
                        scannedPens.addAll(listDevice);
                    }
                    // Unlike the device branch, any non-empty pen result fills the MAC field with
                    // the first pen's address.
                    if(scannedPens.size() > 0){
                        metMac.setText(scannedPens.get(0).getAddress());
                    }
                }

                @Override
                public void onDeviceResult(BluetoothBean device, String newPenMAC, boolean boundConnectSuccess) {
                    String message = "pen onLeScan bluetoothDevice => return "+device.toString();
                }

                @Override
                public void onDeviceSelected(BluetoothBean device) {
                    String message = "pen onScanning bluetoothDevice => return "+device.toString();
                }

            }
        );
    }

    /**
     * Connects to the address typed in or filled into the MAC field, passing it as both of the
     * first two arguments to sendData.
     */
    public final void connect(){
        if (null==pen) {
            return;
        }

        String address = metMac.getText().toString();
        if (TextUtils.isEmpty(address)) {
            return;
        }

        pen.sendData(address, address, true, new PenConnectionListener() {

                @Override
                public void onGattEvent(String deviceType, BluetoothGatt gatt, int status, String penMac){
                    String message = "pen onConnectSuccess status:" + status
                                    + "\nbluetoothDevice=>" + deviceType;

                    // Status branches: 1 and 0 only relabel the log text, and 4 and 2 do nothing.
                    // 12 shows a toast with the pen MAC, 8 and 10 both open the password dialog, 6
                    // shows a toast, and 7 and any other value only relabel the text.
                    if (1 == status){
                        message = "pen RalsatoPen.STATUS_CONNECT_SUCESS:" + status
                                + "\nbluetoothDevice=>" + deviceType;
                    }else if (0 == status){
                        message = "pen RalsatoPen.STATUS_CONNECTION_PREPAIR:" + status
                                + "\nbluetoothDevice=>" + deviceType;
                    }else if ((4 == status)||(2 == status)){
                    }else if (12 == status){
                        ToastUtils.showToast(TestActivity.this
                                ,String.format("该笔已经被 %s 连接，请先从 %s 应用断开之后再进行重新连接."
                                        ,penMac
                                        ,penMac));

                    }else if (8 == status){
                        message = "pen RalsatoPen.STATUS_PASSWORD_REQUEST:" + penMac;

                        // The dialog instance is reused across events. The listener is set again
                        // each time so that the submitted password goes to the current pen.
                        if (null==passwordDialog){
                            passwordDialog = new PasswordDialog(TestActivity.this);
                        }
                        passwordDialog.setListener(new PasswordDialog.OnSubmitListener(){
                            @Override
                            public void onSubmit(String deviceType, String password) {
                                // Re-checks pen at submit time, because the dialog can outlive the
                                // state it was opened in.
                                if (null!=pen)
                                    pen.setAttribute(deviceType, password);
                            }
                        });
                        passwordDialog.show(deviceType);
                    }
                    else if (10 == status){
                        message = "pen RalsatoPen.PEN_ILLEGAL_PASSWORD_0000:" + penMac;

                        if (null==passwordDialog){
                            passwordDialog = new PasswordDialog(TestActivity.this);
                        }
                        passwordDialog.setListener(new PasswordDialog.OnSubmitListener() {
                            @Override
                            public void onSubmit(String deviceType, String password) {
                                if (null!=pen)
                                    pen.setAttribute(deviceType, password);
                            }
                        });
                        passwordDialog.show(deviceType);
                    }else if (6 == status){
                        message = "pen RalsatoPen.STATUS_PEN_FW_VERSION："+penMac;
                        // In this branch the toast text is built from penMac as the callback
                        // supplies it.
                        ToastUtils.showToast(TestActivity.this, "Pen FW Version is :" + penMac);
                    }else if (7 == status){
                        message = "pen RalsatoPen.STATUS_PEN_INFO："+penMac;
                    }
                    else{
                        message = "pen RalsatoPen default status："+status;
                    }

                }

                @Override
                public void onConnectionStateChanged(boolean isActiveDisConnected, String deviceType, BluetoothGatt gatt, int status) {
                    String message = "pen onDisConnected status:" + status
                            +"\nbluetoothDevice=>" + deviceType
                            +"\nisActiveDisConnected=>" + isActiveDisConnected;
                }

                @Override
                public void onConnectionLost() {
                }

                @Override
                public void onDataReceived(String deviceType, String penMac) {
                    String message = "pen onConnectFail :" + penMac
                                    + "\nbluetoothDevice=>" + deviceType;

                }
            }
        );




    }

    /**
     * Resolves an address the same way as the other list-based actions and then calls
     * hasPermission; the boolean result is not used further.
     */
    public final void checkConnection(){
        if (null==pen)
            return;

        List<BluetoothDevice> listDevice = scannedDevices;
        List<BluetoothBean> listPens = scannedPens;
        if ((null==listDevice||0==listDevice.size())&&(null==listPens||0==listPens.size() ))
            return;

        String address = null;
        if (null != listDevice && 0 < listDevice.size())
            address = listDevice.get(0).getAddress();
        if (null != listPens && 0 < listPens.size())
            address = listPens.get(0).getAddress();
        if (TextUtils.isEmpty(address))
            return;

        pen.hasPermission(address);
    }

    /**
     * Takes the address from the MAC field and removes it only when the pen reports permission for
     * that address.
     */
    public final void disconnect() {
        if (null == pen)
            return;

        String address = metMac.getText().toString();
        if (TextUtils.isEmpty(address))
            return;

        if (pen.hasPermission(address)) {
            pen.removeItem(address);
        }

    }

    /**
     * Uses a local copy of the pen field and calls disconnect on it.
     */
    public final void stopScan(){
        BluetoothPrinter pen = this.pen;
        if (null==pen)
            return;

        pen.disconnect();
    }

    /**
     * Releases the pen after the base class teardown. Nothing happens when init never created a
     * pen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BluetoothPrinter pen = this.pen;
        if (null != pen) {
            // isReady is called before the address is resolved, so it runs on every path through
            // this block.
            pen.isReady();

            String address = null;
            List<BluetoothDevice> listDevice = scannedDevices;
            if (null != listDevice && 0 < listDevice.size())
                address = listDevice.get(0).getAddress();
            List<BluetoothBean> listPens = scannedPens;
            if (null != listPens && 0 < listPens.size())
                address = listPens.get(0).getAddress();
            // removeItem is reached only when an address resolves from the scan lists and
            // hasPermission is true. Otherwise the method closes the pen and returns after isReady.
            if (TextUtils.isEmpty(address)) {
                pen.close();
                return;
            }

            if (!this.pen.hasPermission(address)) {
                pen.close();
                return;
            }

            if (this.pen.hasPermission(address))
                this.pen.removeItem(address);
            // close is reached on every path that passes the null check, whether or not removeItem
            // ran.
            this.pen.close();
        }
    }

    /**
     * 有数据处理的Handler
     * @return 本页面对应的Handler
     */
    public static WeakHandler getHandler(TestActivity activity){
        // Static accessor that lets the title-bar listener reach the handler of a given activity
        // instance.
        return activity.handler;
    }

    public static String getOwnerId(TestActivity activity){
        // This accessor and the next two return the current id strings that onDeviceListLoaded
        // compares against the offline items.
        return activity.ownerId;
    }

    public static String getSectionId(TestActivity activity){
        return activity.sectionId;
    }

    public static String getNoteId(TestActivity activity){
        return activity.noteId;
    }

    public static boolean setOfflineDotPending(TestActivity activity, boolean pending){
        // Returns the value it stores, so callers can use the new state directly.
        activity.offlineDotPending = pending;
        return pending;
    }

    @Override
    public String getUmengPageName() {
        // No page name is supplied to the base class.
        return null;
    }

    @Override
    public void preSetContentView() {
        // Sets the light title bar style before the layout is inflated, so the title bar in the
        // layout picks it up.
        TitleBar.initStyle(new TitleBarLightStyle());
    }

}
