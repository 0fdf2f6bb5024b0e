/*
 * Wraps the shared DPenCtrl instance to scan for, connect to and read from a pen, and turns its
 * callbacks into RalsatoDot events, listener calls and broadcasts. A single instance, created by
 * getInstance, registers itself as the controller's message, dot and offline-data listener.
 * Request methods only ask the pen. Answers arrive later in onReceiveMessage, which caches
 * battery, flash usage, firmware version and the offline memory offset in fields read by the
 * getters and requestOfflineData. Live and offline dots both pass through toScaledDot, and live
 * dots also through toRawDot. The static strokeStartFlag carries the stroke state between these
 * conversions.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.galvero.pen.DPenCtrl;
import com.galvero.pen.PaperSize;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;
import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFDot;
import com.galvero.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PenManager2 implements IAFPenMsgListener, IAFPenOfflineDataListener, IAFPenDotListener {
    public static PenManager2 instance = null;
    public DPenCtrl penCtrl = null;
    public Context context = null;
    public int dotsMemoryOffset = 0;
    public String connectedMac = "";
    public static int batteryPower = 100;
    public int flashRemainPercent = 100;
    public static long flashCapacity = 0;
    public static int flashUsed = 0;
    public static String firmwareVersion = "";
    public static boolean strokeStartFlag = true;

    public boolean btConnected = false;
    public BluetoothPenListener penDataListener;
    public PenConnectionListener connectionListener;
    public PenManager3 scanListener;

    /**
     * Registers this object as the message, dot and offline-data listener on the controller's
     * shared instance.
     */
    public PenManager2(Context context) {
        this.context = context;

        // init Ink Pen
        this.penCtrl = DPenCtrl.getInstance();
        this.penCtrl.setContext(context);
        this.penCtrl.setListener(this);
        this.penCtrl.setDotListener(this);
        this.penCtrl.setOffLineDataListener(this);
    }

    /**
     * Creates the single instance lazily. The context passed on the first call is kept and later
     * contexts are ignored.
     */
    public static synchronized PenManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new PenManager2(context);
        }
        return instance;
    }


    public void setConnectionListener(PenConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public int startSearch() {
        return penCtrl.btStartForPeripheralsList(context);
    }

    public void stopScan() {
        penCtrl.btStopSearchPeripheralsList();
    }

    public boolean connect(String mac) {
        return penCtrl.connect(mac);
    }

    public void disconnect() {
        penCtrl.disconnect();
    }

    public String getConnectedDevice() {
        return penCtrl.getConnectedDevice();
    }

    public String getPenSerial() {
        // Drops the first five characters of the stored address. connectedMac stays empty until a
        // connect message (case 2) stores one.
        return TextUtils.isEmpty(connectedMac) ? "" : connectedMac.substring(5);
    }

    public String getPenName() {
        // Needs a stored address of at least 20 characters. Characters 17 and 18 plus everything
        // from index 20 form the name suffix, the same rule the scan handler uses when a device
        // reports no name.
        return TextUtils.isEmpty(connectedMac) ? "Inkwell-Pen" : ("Inkwell-" + connectedMac.substring(17, 19) + connectedMac.substring(20));
    }

    /**
     * Any nonzero capacity from the pen is cached. A zero result is not cached, so each later call
     * asks the pen again.
     */
    public long getFlashCapacity() {
        if (flashCapacity != 0)
            return flashCapacity;

        flashCapacity = penCtrl.GetFlashCapacity();
        return flashCapacity;

    }

    public void setScanListener(PenManager3 scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * Only sends the request. The used amount arrives in onReceiveMessage case 10 and is stored in
     * flashUsed.
     */
    public void requestFlashUsed() {
        penCtrl.GetFlashUsedAmount();
    }

    public DPenCtrl getPenCtrl() {
        return penCtrl;
    }

    public int getFlashRemainPercent() {
        String sFlashUsed = "sFlashUsed=" + flashUsed;
        String sFlashCapacity = "sFlashCapacity=" + flashCapacity;

        // Recomputes only when both values are nonzero; otherwise the last result (100 at start)
        // is returned. With flashUsed 250 and flashCapacity 1000, this gives 100 - 25 = 75. Within
        // this class, flashCapacity is filled only by getFlashCapacity.
        if (flashUsed != 0 && flashCapacity != 0) {
            flashRemainPercent = 100 - (int) ((flashUsed * 100) / flashCapacity);
        }

        return flashRemainPercent;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public boolean isConnected() {
        return btConnected;
    }

    public void requestBatteryInfo() {
        penCtrl.requestBatInfo();
    }

    public void requestDeleteOfflineData() {
        penCtrl.requestDeleteOfflineData();
    }

    /**
     * Returns the cached firmware version, or requests it from the pen and returns an empty string.
     */
    public String getFirmwareVersion() {
        if (!TextUtils.isEmpty(firmwareVersion))
            return firmwareVersion;

        // The answer arrives in case 8 of onReceiveMessage, which fills firmwareVersion so that a
        // later call returns it. Case 4 clears it again.
        penCtrl.requestFWVer();
        return "";
    }

    @Override
    public void offlineDataDidReceivePenData(List<AFDot> dots, JSONObject object) {
        AFDot afDot;
        RalsatoDot penDot;
        String dotInfo = object.toString();

        LogUtil.e(dotInfo);

        int readCnt;
        try {
            // A missing counter throws JSONException, which skips the whole batch, including its
            // dots.
            readCnt = object.getInt("readCnt");

            long readedCnt = object.getInt("readedCnt");
            long totalCnt = object.getInt("totalCnt");

            // Progress is in whole percent, truncated: 30 read of 120 total gives 25.
            if (penDataListener != null)
                penDataListener.onSizeChanged2((int) ((readedCnt * 100) / totalCnt));

            for (int i = 0; i < dots.size(); ++i) {
                afDot = dots.get(i);

                if (penDataListener != null) {
                    // Offline dots get only the scaled form. Each conversion advances the shared
                    // strokeStartFlag just as it does for live dots.
                    penDot = toScaledDot(afDot);
                    penDataListener.onItemSelected(penDot);
                }
            }

            // Once the read count equals the total, 100 is sent again after all dots of the batch
            // have been delivered.
            if (totalCnt == readedCnt) {
                if (penDataListener != null)
                    penDataListener.onSizeChanged2(100);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveDot(AFDot dot) {
        String sForce = "Dot force:" + dot.pr;
        String sNoteId = "Dot NoteId:" + dot.book_no;
        String sPageId = "Dot PageId:" + dot.page;
        String sWidth = "Dot book width:" + dot.book_width;
        String sHeight = "Dot book height:" + dot.book_height;
        String sType = "Dot type:" + dot.type;
        String sOffent = "Dot offent:" + dot.mOffset;

        // strokeStartFlag is restored before toRawDot, so drawDot and siteDot both take the
        // stroke-start marker.
        if (penDataListener != null) {
            boolean startFlag = strokeStartFlag;
            RalsatoDot drawDot = toScaledDot(dot);
            strokeStartFlag = startFlag;
            RalsatoDot siteDot = toRawDot(dot);
            siteDot.toString();
            drawDot.toString();
            // drawDot carries the coordinates divided by about 36.06, and siteDot carries the
            // pen's raw coordinates. Both share the same dotType and force.
            penDataListener.onItemsChanged(drawDot, siteDot);
        }
    }

    @Override
    public void onReceiveMessage(PenMsg msg) {
        String sLog = "onReceiveMessage mac: " + msg.pen_mac_address + "   msgType:" + msg.getPenMsgType()
                + "   pen Msg:" + msg.getContent();

        JSONObject json;
        // Message types not matched below, and type 1, change nothing.
        switch (msg.penMsgType) {
            case 176:// disconnected, pen info is kept
            {
                btConnected = false;

                // Passes false and 13 and keeps connectedMac and firmwareVersion. Case 4 instead
                // passes true and 3 and clears both.
                if (connectionListener != null)
                    connectionListener.onConnectionStateChanged(false, msg.pen_mac_address, null, 13);

                HashMap<String, String> extras = new HashMap<>();
                extras.put("PEN_MAC", msg.pen_mac_address);
                BroadcastSender.send(this.context, "ACTION_GATT_DISCONNECTED", extras);
                break;
            }
            case 2:// pen connected
            {
                btConnected = true;
                connectedMac = msg.pen_mac_address;
                // The listener and the broadcast receive the address with its first five
                // characters dropped, while both disconnect cases send the full address.
                String sMac = connectedMac.substring(5);

                if (connectionListener != null)
                    connectionListener.onGattEvent(sMac, null, 1, null);

                HashMap<String, String> extras = new HashMap<>();
                extras.put("PEN_MAC", sMac);
                BroadcastSender.send(this.context, "ACTION_GATT_CONNECTED", extras);
                break;
            }
            case 1:
            {
                break;
            }
            case 4:// pen disconnected, pen info is cleared
            {
                btConnected = false;
                connectedMac = "";
                firmwareVersion = "";

                if (connectionListener != null)
                    connectionListener.onConnectionStateChanged(true, msg.pen_mac_address, null, 3);

                HashMap<String, String> extras = new HashMap<>();
                extras.put("PEN_MAC", msg.pen_mac_address);
                BroadcastSender.send(this.context, "ACTION_GATT_DISCONNECTED", extras);
                break;
            }
            case 5: {// device found while scanning
                JSONObject scanContent = msg.getContentByJSONObject();
                try {
                    String address = scanContent.getString("STRING_PEN_MAC_ADDRESS");
                    String name = "";
                    if (scanContent.has("STRING_DEVICE_NAME")) {
                        name = scanContent.getString("STRING_DEVICE_NAME");
                    }
                    if (TextUtils.isEmpty(name)) {
                        // With no reported name, the suffix comes from the address (characters 17
                        // and 18 plus index 20 onward, as in getPenName). Otherwise the first five
                        // characters of the device name are replaced by the fixed prefix.
                        name = "Inkwell-" + address.substring(17, 19) + address.substring(20);
                    } else {
                        name = "Inkwell-" + name.substring(5);
                    }
                    LogUtil.e("afble find : pen name=" + name + " addr=" + address);

                    if (null != scanListener) {
                        scanListener.onDeviceFound(address, name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7 // pen battery level
                    : {
                json = msg.getContentByJSONObject();
                try {
                    int nBattPer = json.getInt("INT_BATT_VAL");
                    if (connectionListener != null) {
                        // The listener receives the raw reported value as pen info (7); 6 is the
                        // firmware version. The field and the broadcast use the value times 10.
                        connectionListener.onGattEvent(msg.pen_mac_address, null, 7,
                                String.valueOf(nBattPer));
                    }

                    // A reported value of 7 becomes 70 here, while the listener above received the
                    // raw 7.
                    batteryPower = nBattPer * 10;
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("PEN_MAC", msg.pen_mac_address);
                    extras.put("PEN_POWER", String.valueOf(batteryPower));
                    BroadcastSender.send(this.context, "ACTION_PEN_POWER", extras);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }
            case 11: {// offline data cleared
                // Resetting the offset makes requestOfflineData return early until case 9 reports
                // a new offset.
                dotsMemoryOffset = 0;
                if (penDataListener != null)
                    penDataListener.onEnabledChanged(true);
                break;
            }

            case 10: {// flash usage
                json = msg.getContentByJSONObject();
                try {
                    // Stored in the static flashUsed that getFlashRemainPercent reads. Listener
                    // code 15 carries the same value.
                    flashUsed = json.getInt("LONG_FLASH_USED");
                    if (connectionListener != null) {
                        connectionListener.onGattEvent(msg.pen_mac_address, null, 15
                                , String.valueOf(flashUsed));
                    }
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("PEN_MAC", msg.pen_mac_address);
                    extras.put("PEN_FLASH_USED", String.valueOf(flashUsed));
                    BroadcastSender.send(this.context, "ACTION_PEN_FLASH_USED", extras);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 8: {// firmware version
                json = msg.getContentByJSONObject();
                try {
                    firmwareVersion = json.getString("STRING_FWVER");
                    if (connectionListener != null) {
                        connectionListener.onGattEvent(msg.pen_mac_address, null, 6,
                                firmwareVersion);
                    }
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("PEN_MAC", msg.pen_mac_address);
                    extras.put("PEN_FW_VERSION", firmwareVersion);
                    BroadcastSender.send(this.context, "ACTION_PEN_FW_VERSION", extras);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 9: {// offline data info
                json = msg.getContentByJSONObject();
                try {
                    // This offset is the upper bound that requestOfflineData later asks for, so
                    // requestOfflineDataInfo must be answered before offline data can be read.
                    dotsMemoryOffset = json.getInt("INT_DOTS_MEMORY_OFFSET");
                    if (null != this.penDataListener)
                        this.penDataListener.onModeChanged(dotsMemoryOffset);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }

            default:
                String sOtherLog = "onReceiveMessage mac: " + msg.pen_mac_address + "   msgType:"
                        + msg.getPenMsgType() + "   pen Msg:" + msg.getContent();
                break;
        }
    }

    public void requestOfflineDataInfo() {
        penCtrl.requestOfflineDataInfo();
    }

    public void requestOfflineData() {
        // Zero means no offset has been reported, or the data was cleared in case 11, so nothing
        // is requested.
        if (this.dotsMemoryOffset == 0)
            return;

        // Requests the range from 0 up to the reported offset. A false return is reported to the
        // data listener as a text message; the dots arrive later through
        // offlineDataDidReceivePenData.
        boolean result = penCtrl.requestOfflineDataWithRange(0, dotsMemoryOffset);
        if (!result) {
            if (null != this.penDataListener)
                this.penDataListener.onFilePathChanged("failed to call requestOfflineDataWithRange with range!");
        }
    }

    /**
     * Passing null stops dot, progress and offline-info delivery, since every use of
     * penDataListener checks for null first.
     */
    public synchronized void setPenDataListener(BluetoothPenListener l) {
        String sLog = "setPenDataLisenter " + ((l == null) ? null : (l.toString()));

        this.penDataListener = l;
    }

    /**
     * Shares its stroke-state logic with toScaledDot. While strokeStartFlag is set, a type 1 dot
     * becomes dotType 0 with force 1024 and clears the flag; later type 1 dots become dotType 1. A
     * type 2 dot becomes dotType 2 with force 0 and sets the flag again. Any other type becomes
     * dotType 1, with force left at its default and the flag untouched.
     */
    public final RalsatoDot toRawDot(AFDot aDot) {
        RalsatoDot penDot = new RalsatoDot();
        if (aDot.type == 1) {
            if (strokeStartFlag) {
                penDot.dotType = 0;
                penDot.force = 1024;
                strokeStartFlag = false;
            } else {
                penDot.dotType = 1;
                penDot.force = 1024;
            }
        } else if (aDot.type == 2) {
            strokeStartFlag = true;
            penDot.dotType = 2;
            penDot.force = 0;
        } else {
            penDot.dotType = 1;
        }
        penDot.fx = aDot.X;
        penDot.fy = aDot.Y;
        penDot.timelong = System.currentTimeMillis();
        penDot.sectionId = 0;
        penDot.ownerId = 4;
        penDot.noteId = aDot.book_no;
        // The pen's page number is shifted down by one, so page 1 becomes pageId 0.
        penDot.pageId = aDot.page - 1;

        return penDot;
    }

    public final RalsatoDot toScaledDot(AFDot aDot) {
        RalsatoDot penDot = new RalsatoDot();
        if (aDot.type == 1) {
            if (strokeStartFlag) {
                penDot.dotType = 0;
                penDot.force = 1024;
                strokeStartFlag = false;
            } else {
                penDot.dotType = 1;
                penDot.force = 1024;
            }
        } else if (aDot.type == 2) {
            strokeStartFlag = true;
            penDot.dotType = 2;
            penDot.force = 0;
        } else {
            penDot.dotType = 1;
        }

        // Divides by 1.524 and then by 23.66, the factor setPaperSize multiplies its sizes by. For
        // example, X = 3606 gives about 100.0.
        penDot.fx = aDot.X / 1.524f / 23.66f;
        penDot.fy = aDot.Y / 1.524f / 23.66f;
        penDot.timelong = System.currentTimeMillis();
        penDot.sectionId = 0;
        penDot.ownerId = 4;
        penDot.noteId = aDot.book_no;
        penDot.pageId = aDot.page - 1;

        return penDot;
    }

    /**
     * Sends one page layout covering pages 1 to 500 of book 1. Each size is multiplied by 23.66
     * and truncated, so 210 by 297 gives 4968 by 7027.
     */
    public void setPaperSize(float mm_width, float mm_height) {
        String msg = "setPaperSize width is" + mm_width + "   height is " + mm_height;

        ArrayList<PaperSize> paperArray = new ArrayList<>();
        PaperSize paperSize = new PaperSize();
        float unitSize = 23.66f;
        paperSize.width = (int) (unitSize * mm_width);
        paperSize.height = (int) (unitSize * mm_height);
        paperSize.pageFrom = 1;
        paperSize.pageTo = 500;

        paperSize.bookNum = 1;
        paperArray.add(paperSize);

        penCtrl.SetPaperSize(paperArray);
    }
}
