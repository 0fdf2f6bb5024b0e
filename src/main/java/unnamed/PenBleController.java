/*
 * Drives one bound Bluetooth pen: queues hex command frames for writing, checks and dispatches
 * each notification frame by its id byte, turns coordinate records into down, move, system and up
 * events for a PenDataListener, and runs the firmware upgrade exchange. PenMessageHandler on the
 * main looper keeps one write in flight, holding later frames in writeQueue until writeCallback
 * reports success. Protocol 2 coordinate frames carry a 5-bit sequence number; skipped numbers are
 * reported back to the pen and later frames are held until the gaps fill. bindDevice must run
 * first, since it creates the queues and callbacks. resetConnection drops the shared instance so
 * getInstance rebuilds it.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.galvero.pen.PenUtils;
import com.tstudy.blepenlib.data.BleDevice;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 电子笔蓝牙数据下发、解析统一控制类
 */

public class PenBleController {
    /**
     * Shared controller. It is created eagerly, set to null by resetConnection, and rebuilt on
     * demand by getInstance.
     */
    public static PenBleController instance = new PenBleController();
    /**
     * Firmware image split into packages, each a SparseArray of hex frames read by keys 0 to size
     * minus 1. It must be filled before any upgrade reply arrives, because the upgrade handlers
     * call size() on it directly.
     */
    public ArrayList<SparseArray<String>> firmwarePackages;
    /**
     * Parses the fixed base instant that pen timestamps count from, and formats times for the log.
     * SimpleDateFormat uses the device's default time zone, so the parsed base instant depends on
     * that zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
    /**
     * Protocol 1 counters of position records and decode-error records, used only to log the ratio
     * of good frames.
     */
    public long totalFrameCount;
    public long errorFrameCount;
    /**
     * Wall-clock time in milliseconds of the latest sample. It is set from the pen-down timestamp
     * plus the base instant, then advanced by each record's time step in 4 ms units;
     * handleGetPenRtc also overwrites it.
     */
    public long strokeTime;
    public int strokeNum;
    /**
     * Last frame number seen. Protocol 1 checks each record against it plus one, with 63 wrapping
     * to 0. Protocol 2 sets it at pen down and adds the pen-up frame count, keeping 8 bits.
     */
    public int frameNum = -1;
    /**
     * Last accepted 5-bit package sequence number, 0 to 31, or -1 until the first coordinate frame
     * after binding.
     */
    public int packageNum = -1;
    /**
     * Replaced by handlePenInfoData from the firmware version, so frames that arrive before the
     * first pen-info frame are decoded as protocol 2.
     */
    public int protocolVersion = 2;    //协议默认版本，协议1/协议2
    /**
     * 10-bit pressure of the latest protocol 2 position or relative entry.
     */
    public int forceNum;
    public PenDataListener penListener;
    /**
     * Hex frames waiting to be written. The head is the frame in flight, and only onWriteSuccess
     * removes it. The queue is null after resetConnection.
     */
    public LinkedList<String> writeQueue;
    /**
     * Page address from the latest type 3 record (in protocol 1 also from the pen-up record), as
     * four dot-separated numbers. It is attached to move, system and up events, while down events
     * pass an empty string.
     */
    public String pageAddress;
    /**
     * Last absolute coordinate. Protocol 2 relative entries add signed byte offsets to it, so it
     * carries over between frames.
     */
    public int penX;
    public int penY;
    /**
     * Identifier reread from preferences when an upgrade starts. Scan and connect callbacks
     * compare each device's c() value against it.
     */
    public String deviceMac;
    /**
     * Index into firmwarePackages of the package being written. It goes one past the last index
     * once the final package is accepted.
     */
    public int packageIndex;
    public BleDevice bleDevice;
    /**
     * Bound to the main looper, so every message step of PenMessageHandler runs on the main
     * thread, in order of due time.
     */
    public PenMessageHandler handler = new PenMessageHandler(Looper.getMainLooper());
    public WriteCallback writeCallback;
    public NotifyCallback notifyCallback;
    /**
     * Reconnect attempts during an upgrade. Each failed scan or connect result adds one, a count
     * above 3 ends the retries, and a successful notify enable resets it to 0.
     */
    public int retryCount = 0;
    public LogListener upgradeCallback;
    /**
     * True from notify enable until the first pen-info frame, which then takes its offline size as
     * the total to count against.
     */
    public boolean isResetting;
    /**
     * Offline payload size reported by the pen. The decoders add 8 per record while the total is
     * above 0 and isOfflineFinished is false, and they zero the total once the count passes it.
     */
    public int offlineTotalSize;
    public int offlineCurrentSize;
    public String firmwareVersion;
    public String hardwareVersion;
    /**
     * Serial text from the 0x94 frame. It is passed with the next onVersionInfo call, so it is
     * still null there if no serial frame has arrived yet.
     */
    public String penSerial;
    /**
     * True while the running offline count is still within the total. Events then go out with the
     * extra total and current-size arguments.
     */
    public boolean isOfflineInRange;
    /**
     * Result of the protocol 1 frame-order check, used only to decide whether to log a gap.
     */
    public boolean isFrameInOrder;
    /**
     * Set by the 0x90 frame and cleared by the 0x92 frame. While it is set, the decoders stop
     * counting offline bytes.
     */
    public boolean isOfflineFinished;
    /**
     * True from the 0x80 upgrade-start frame until a 0x83 success reply. It makes notify success
     * send the status request instead of the usual frames, and it gates the scan and reconnect
     * steps.
     */
    public boolean isOtaUpgrading = false;


    /**
     * Returns the shared controller, building a new one under the class lock when resetConnection
     * has cleared it. A rebuilt controller has no bound pen until bindDevice runs on it.
     */
    public static PenBleController getInstance() {
        synchronized (PenBleController.class) {
            if (instance == null) {
                instance = new PenBleController();
            }
        }
        return instance;
    }

    /**
     * Binds the pen and resets per-connection state. It saves the b() and c() values to
     * preferences (the c() value is read back as deviceMac during an upgrade), clears stroke and
     * sequence state, and makes new loss, pending and write queues. It then builds the write and
     * notify callbacks and schedules the notify enable. Until this has run the queues are null, so
     * incoming frames must not be handled before it.
     */
    public void bindDevice(BleDevice device, PenDataListener penDataListener) {
        bleDevice = device;
        String deviceKey = device.b();
        String penMac = device.c();
        SharedPrefsHelper.getInstance(BleManager.getInstance().getContext()).putString("bleDeviceKey", deviceKey);
        SharedPrefsHelper.getInstance(BleManager.getInstance().getContext()).putString("bleDeviceMac", penMac);

        // A new connection starts with no open stroke and no sequence number, so the first
        // coordinate frame sets the baseline.
        isStrokeOpen = false;
        packageNum = -1;
        isOtaUpgrading = false;
        pendingDataQueue = new ConcurrentLinkedQueue<>();
        lostPackageQueue = new ConcurrentLinkedQueue<>();
        new ConcurrentLinkedQueue<>();

        packageIndex = 0;

        penListener = penDataListener;

        writeQueue = new LinkedList<>();

        // Write results drive the queue: each result either advances to the next frame or resends
        // the head, so at most one frame from writeQueue is being written at a time.
        writeCallback = new WriteCallback() {

            @Override
            public void onWriteSuccess(int splitWriteNum, int current, byte[] justWrite) {

                String writeLog = "onWriteSuccess: " + PenUtils.toHexString(justWrite);
                // Drops the frame just written, which is always the head.
                if (writeQueue != null && writeQueue.size() > 0) {
                    writeQueue.remove();
                }
                boolean hasMoreWrite = false;
                if (writeQueue != null) {
                    hasMoreWrite = writeQueue.size() > 0;
                }
                // The new head is posted straight to the write step and not re-added, so it stays
                // counted once in the queue.
                if (hasMoreWrite) {
                    String data = writeQueue.getFirst();
                    Message message = Message.obtain();
                    message.what = MSG_WRITE_RESPONSE;
                    message.obj = data;
                    handler.sendMessageDelayed(message, 1);
                }


            }

            @Override
            public void onWriteFailure(BleDeviceState exception) {
                Logger2.log("onWrite Failure " + exception.getDescription());

                // A failed frame stays at the head of the queue and is written again after 2 ms.
                if (writeQueue != null && writeQueue.size() > 0) {
                    String data = writeQueue.getFirst();
                    Message message = Message.obtain();
                    message.what = MSG_WRITE_RESPONSE;
                    message.obj = data;
                    handler.sendMessageDelayed(message, 2);
                    Logger2.log("onWrite Failure and delaed 10 reWrite" + exception.getDescription());
                }


            }
        };

        // Notification callbacks forward their results to penListener without a null check, so
        // bindDevice must be given a listener.
        notifyCallback = new NotifyCallback() {

            @Override
            public void onNotifyFailure(BleDeviceState exception) {
                Logger2.log("onNotifyFailure " + exception.toString());
                penListener.onNotifyFailure(exception);
            }

            @Override
            public void onNotifySuccess() {
                Logger2.log("bleNotifyCallback onNotifySuccess: ");
                penListener.onNotifySuccess();

                // Marks the next pen-info frame as the first of this connection, so that frame
                // sets the offline total.
                isResetting = true;
                retryCount = 0;
                isOfflineInRange = false;

                // During an upgrade reconnect only the status request is sent. Otherwise the 0214
                // and 0218 frames go out 10 ms and 100 ms later, in that order.
                if (isOtaUpgrading) {
                    sendPenStatusRequest();
                } else {

                    sendFrame0214();
                    sendFrame0218();
                }

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                PenUtils.toHexString(data);
                // Every notification passes through handleBleData, which checks the CRC before
                // anything else.
                handleBleData(data);
            }
        };

        // Notify is enabled 200 ms later on the main looper, after the callbacks above exist.
        handler.sendEmptyMessageDelayed(MSG_NOTIFY_WHAT, 200);

    }

    /**
     * Checks and dispatches one notification frame. A frame has an id at byte 1, a payload length
     * at byte 2, the payload from byte 3, and a one-byte CRC at the end. Frames failing the CRC
     * are dropped, and ids not listed are ignored. The method is synchronized, so frames are
     * decoded one at a time.
     */
    public final synchronized void handleBleData(byte[] penData) {
        if (penData.length < 2) {
            Logger2.log("ignore handleBLEData penData.length < 2");
            return;
        }
        Logger2.log("handleBLEData: " + PenUtils.toHexString(penData));
        Crc16Calculator crcCalculator = new Crc16Calculator(CrcParams.PEN_DATA);

        // The CRC covers every byte before the last. The last byte, read unsigned as 0 to 255,
        // must equal that CRC.
        long crc = crcCalculator.calculate(penData, 0, penData.length - 1);
        int srcCrc = penData[penData.length - 1] & 0xff;
        if (srcCrc != crc) {
            Logger2.log("ignore handleBLEData: crc-->" + crc + "         srcCrc-->" + srcCrc);
            return;
        }
        int id = penData[1] & 0xFF;
        switch (id) {
            //笔信息数据
            case 0x98:
                handlePenInfoData(penData);
                break;
            //离线数据相关
            case 0x97:
                handleOfflineReset(penData);
                break;
            case 0xC2:
                handleExpertCommand(penData);
                break;
            //坐标数据解析
            case 0xDF:
                // 0xDF frames also ask for a loss report. Protocol 1 sends one after each such
                // frame; protocol 2 sends it from inside handleCoordDataV2.
                if (protocolVersion == 1) {
                    handleCoordDataV1(penData);
                    sendLostPackageReport();
                } else {
                    handleCoordDataV2(penData);
                }
                break;
            // 0x9F carries the same records but gets no loss report.
            case 0x9F:
                if (protocolVersion == 1) {
                    handleCoordDataV1(penData);
                    break;
                }
                handleCoordDataV2(penData);
                break;
            case 0x82:
                handleWriteResult(penData);
                break;
            case 0x83:
                handleUpgradeRestart(penData);
                break;
            //主动上报
            case 0x9C:
                handleActiveReport(penData);
                break;
            //时间设置
            case 0x95:
                handleGetPenRtc(penData);
                break;
            case 0x96:
                handleSetRtcResult(penData);
                break;
            //同步笔编号相关
            case 0x94:
                handlePenSerial(penData);
                break;
            case 0x92:
                handleOfflineEnd(penData);
                break;
            case 0x90:
                handleOfflineBegin(penData);
                break;
            case 0x88:
                handleAppLocation(penData);
                break;
            case 0x80:
                handleUpgradeStart(penData);
                break;
        }
    }

    /**
     * Reads battery level, memory, offline size and the two versions from a pen-info frame and
     * reports them to the listener. The fields start at byte 3 for a payload length of 10 and at
     * byte 5 for 12; other lengths read from byte 0. The firmware version also picks the
     * coordinate protocol.
     */
    public final synchronized void handlePenInfoData(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < 4) {
            Logger2.log("ignore handPenInfoData payloadDataLength<4");
            return;
        }
        byte payloadLength = penData[2];
        if (payloadDataLength < payloadLength + 4) {
            Logger2.log("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        }
        int poiIndex = 0;
        if (payloadLength == 10) {
            poiIndex = 3;
        } else if (payloadLength == 12) {
            poiIndex = 5;
        }
        if (payloadDataLength < poiIndex + 9) {
            Logger2.log("ignore handPenInfoData payloadDataLength<poiIndex+9");
            return;
        }
        Logger2.log("handPenInfoData: " + PenUtils.toHexString(penData));
        int batteryNum = penData[poiIndex++] & 0xFF;
        int memoryNum = penData[poiIndex++] & 0xFF;
        penListener.onBatteryLevel(batteryNum);

        //离线数据大小

        int offLineDataLengthOne = penData[poiIndex++] & 0xFF;
        int offLineDataLengthTwo = (penData[poiIndex++] & 0xFF) << 8;
        int offLineDataLengthThree = (penData[poiIndex++] & 0xFF) << 16;
        int offLineDataLengthFour = (penData[poiIndex++] & 0xFF) << 24;
        // The offline size is 4 bytes little-endian: bytes 10 00 00 00 give 16, and 00 01 00 00
        // give 256.
        int offLineDataLength = offLineDataLengthOne + offLineDataLengthTwo + offLineDataLengthThree + offLineDataLengthFour;
        penListener.onMemoryInfo(memoryNum, offLineDataLength);

        //连接后首次收到笔信息时记录离线数据总大小
        if (isResetting) {
            offlineTotalSize = offLineDataLength;
            offlineCurrentSize = 0;
        }

        // The first byte holds the second and third firmware digits as its high and low nibbles,
        // and the next byte holds the first digit. So 0x60 followed by 0x01 gives 1.6.0.
        int firmWareNumOneTwo = (penData[poiIndex] & 0xF0) >> 4;
        int firmWareNumOneThree = (penData[poiIndex++] & 0x0F);
        int newFirmware = (penData[poiIndex++] & 0xFF);
        //固件版本
        firmwareVersion = newFirmware + "." + firmWareNumOneTwo + "." + firmWareNumOneThree;

        //判断使用哪个协议版本，协议版本号大于等于1.6使用协议2
        int protocolVersion = Integer.parseInt("" + newFirmware + firmWareNumOneTwo + firmWareNumOneThree);
        // The three digits are joined as text and then parsed: 1.6.0 gives 160 and protocol 2,
        // while 1.5.9 gives 159 and protocol 1. The local variable shadows the field, so the field
        // is set through this.
        if (protocolVersion >= 160) {
            this.protocolVersion = 2;
        } else {
            this.protocolVersion = 1;
        }

        // The hardware version is printed in reverse order: low nibble, high nibble, then the
        // earlier byte. So 0x03 followed by 0x21 gives 1.2.3.
        int firmWareNumTwoOne = (penData[poiIndex++] & 0xFF);
        int firmWareNumTwoTwo = (penData[poiIndex] & 0xF0) >> 4;
        int firmWareNumTwoThree = (penData[poiIndex] & 0x0F);
        hardwareVersion = firmWareNumTwoThree + "." + firmWareNumTwoTwo + "." + firmWareNumTwoOne;

        // penSerial is whatever the last 0x94 frame set, possibly null.
        penListener.onVersionInfo(hardwareVersion, firmwareVersion, penSerial);
        Logger2.log("handPenInfoData: batteryNum-->" + batteryNum + "   memoryNum" + memoryNum + "    offLineDataLength" + offLineDataLength);
        // Later pen-info frames still update battery and versions, but they no longer reset the
        // offline count.
        isResetting = false;

    }

    /**
     * After the length checks, stops offline counting by zeroing the total and clearing the
     * in-range flag. The payload itself is not read.
     */
    public final void handleOfflineReset(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < 4) {
            Logger2.log("ignore handDelectMemoryResult payloadDataLength<4");
            return;
        }
        byte payloadLength = penData[2];
        if (payloadDataLength < payloadLength + 4) {
            Logger2.log("ignore handDelectMemoryResult payloadDataLength<payloadLength+4");
            return;
        }
        offlineTotalSize = 0;
        isOfflineInRange = false;
    }

    /**
     * Queues the status request 10 ms later. Notify success calls this during an upgrade
     * reconnect.
     */
    public final void sendPenStatusRequest() {
        Message msg = Message.obtain();
        msg.what = MSG_WRITE_WHAT;
        msg.obj = PEN_STATUS_REQUEST_CMD;
        if (handler != null) {
            handler.sendMessageDelayed(msg, 10);
        }

    }

    /**
     * Each sendFrame method posts a fixed hex frame to the queueing step after a short delay.
     * writeQueue then sends the frames one at a time, in the order they reach it.
     */
    public void sendFrame0214() {
        Message msg = Message.obtain();
        msg.what = MSG_WRITE_WHAT;
        msg.obj = "02140080";
        if (handler != null) {
            handler.sendMessageDelayed(msg, 10);
        }

    }

    /**
     * Sent after the last firmware package is accepted.
     */
    public void sendFrame0203() {
        Message msg = Message.obtain();
        msg.what = MSG_WRITE_WHAT;
        msg.obj = "020300BC";
        if (handler != null) {
            handler.sendMessageDelayed(msg, 10);
        }

    }

    /**
     * Sent when a 0x88 frame carries type 2.
     */
    public final void sendFrame0200() {
        Message msg = Message.obtain();
        msg.what = MSG_WRITE_WHAT;
        msg.obj = "02000083";
        if (handler != null) {
            handler.sendMessageDelayed(msg, 10);
        }

    }

    /**
     * Posted with a 100 ms delay, so it follows a 0214 frame posted at the same moment with 10 ms.
     */
    public void sendFrame0218() {
        Message msg = Message.obtain();
        msg.what = MSG_WRITE_WHAT;
        msg.obj = "0218007C";
        if (handler != null) {
            handler.sendMessageDelayed(msg, 100);
        }

    }

    public void sendFrame0217() {
        Message msg = Message.obtain();
        msg.what = MSG_WRITE_WHAT;
        msg.obj = "021700BF";
        if (handler != null) {
            handler.sendMessageDelayed(msg, 10);
        }

    }

    public void sendFrame0210() {
        Message msg = Message.obtain();
        msg.what = MSG_WRITE_WHAT;
        msg.obj = "021000D4";
        if (handler != null) {
            handler.sendMessageDelayed(msg, 10);
        }

    }

    public void sendFrame0212() {
        Message msg = Message.obtain();
        msg.what = MSG_WRITE_WHAT;
        msg.obj = "021200FE";
        if (handler != null) {
            handler.sendMessageDelayed(msg, 10);
        }

    }

    /**
     * Set on the 0x90 frame; the payload is ignored. While set, offline counting pauses.
     */
    public final void handleOfflineBegin(byte[] penData) {
        isOfflineFinished = true;
    }

    /**
     * Cleared on the 0x92 frame, which lets offline counting resume while a total is set.
     */
    public final void handleOfflineEnd(byte[] penData) {
        isOfflineFinished = false;
    }

    /**
     * Handler message kinds. PENDING forwards a frame unless a reply is awaited, WHAT appends to
     * writeQueue, RESPONSE performs the write, NOTIFY enables notifications, APP_IAP scans for the
     * pen during an upgrade, and CONNECT connects to it.
     */
    private static final int MSG_WRITE_PENDING = 0;
    private static final int MSG_WRITE_WHAT = 1;
    private static final int MSG_WRITE_RESPONSE = 2;
    private static final int MSG_NOTIFY_WHAT = 3;
    private static final int MSG_APP_IAP = 4;
    private static final int MSG_CONNECT = 5;
    /**
     * Status request frame, sent after an upgrade reconnect.
     */
    private static final String PEN_STATUS_REQUEST_CMD = "0208002B";
    /**
     * Event codes passed as the first onCoordDraw argument to mark pen down, pen up, system code
     * and move.
     */
    private static final int penStatus_Down = -26;
    private static final int penStatus_Up = -25;
    private static final int penStatus_SystemCode = -24;
    private static final int penStatus_Move = -114;
    /**
     * Set when the pen asks for part of a package to be resent. The PENDING step drops frames
     * while it is set, and writing a frame that starts with 0242 clears it.
     */
    public boolean isWaitingReply;
    /**
     * Byte 3 of the last 0xC2 frame: the item index to resend from.
     */
    public int commandType;

    /**
     * Sequence number the protocol 2 decoder must parse next while gaps are open.
     */
    public int expectedPackageNum;

    /**
     * Sequence numbers that were skipped and not yet received, in the order found. Every loss
     * report lists them.
     */
    public ConcurrentLinkedQueue<Integer> lostPackageQueue;
    /**
     * Protocol 2 frames that arrived ahead of a gap, held in arrival order until the gap closes.
     */
    public ConcurrentLinkedQueue<byte[]> pendingDataQueue;
    /**
     * True between a pen-down event and the next pen-up. A move with no open stroke first emits a
     * synthetic down event.
     */
    public boolean isStrokeOpen = false;

    /**
     * Validates a protocol 2 coordinate frame and tracks its sequence number to find gaps. It then
     * either parses the frame at once or holds it until the missing frames arrive.
     */
    public final synchronized void handleCoordDataV2(byte[] penData) {
        Logger2.log("handleCoordDataV2: " + PenUtils.toHexString(penData));
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
        }

        int payloadDataLength = penData.length;
        if (payloadDataLength < 4) {
            Logger2.log("ignore handleCoordDataV2 payloadDataLength<4");
            return;
        }
        int payloadLength = penData[2] & 0xFF;
        // Needs header, payload and CRC: a payload length of 20 requires at least 24 bytes.
        if (payloadDataLength < payloadLength + 4) {
            Logger2.log("ignore handleCoordDataV2 payloadDataLength<payloadLength+4");
            return;
        }
        // Byte 3 holds the 5-bit sequence number in its top bits and the first record's type in
        // its low 3 bits. For example, 0x4C gives sequence 9 and type 4.
        int payloadSeqNum = (penData[3] & 0xff) >> 3;
        // A repeat of the last accepted number is not parsed again. An 0xDF repeat still gets a
        // loss report, so the pen learns what is still missing.
        if (packageNum == payloadSeqNum) {
            Logger2.log("ignore handleCoordDataV2 mPackageNum == packageNum" + "  重复询问" + payloadSeqNum);
            if ((penData[1] & 0xFF) == 0xDF) {
                sendLostPackageReport();
            }
            return;
        }
        // The first frame after binding sets the baseline to the number just before it, with 0
        // wrapping to 31, so it is never treated as a gap.
        if (packageNum == -1) {
            if (payloadSeqNum == 0x00) {
                packageNum = 31;
            } else {
                packageNum = payloadSeqNum - 1;
                packageNum %= 32;
            }

        }
        // Numbers behind the expected one are moved up by 32 so the window test works across the
        // wrap. With last 30 and new 1: expected is 31 and compare is 33, so 31 and 0 are recorded
        // as lost and the last becomes 1. With last 5 and new 8, numbers 6 and 7 are lost.
        int expectPackageSeqNum = (packageNum + 1) % 32;

        int compareCurrentNum = payloadSeqNum;
        if (payloadSeqNum < expectPackageSeqNum) {
            compareCurrentNum += 32;
        }
        //序号跳跃时记录中间缺失的包号
        if (expectPackageSeqNum <= compareCurrentNum && compareCurrentNum <= (expectPackageSeqNum + 16)) {
            // Only jumps of up to 16 ahead count as gaps. A number outside that window, such as a
            // resent old frame, leaves packageNum unchanged but still goes on to parsing or
            // holding below.
            if (expectPackageSeqNum != payloadSeqNum) {
                for (int i = expectPackageSeqNum; i < compareCurrentNum; i++) {
                    int lostNum = i % 32;
                    // A number already on the list is not added twice.
                    if (!lostPackageQueue.contains(lostNum)) {

                        lostPackageQueue.add(lostNum);
                        String lostAddLog = "handleCoordDataV2: lost add" + lostNum;
                        for (int lost : lostPackageQueue) {
                            String lostListLog = "handleCoordDataV2: lost list " + lost;
                        }
                    }
                }
            }

            packageNum = payloadSeqNum;
        }

        // The report is sent after the loss list is updated, so it carries any new gaps.
        if ((penData[1] & 0xFF) == 0xDF) {
            sendLostPackageReport();
        }

        //有缺包时先缓存乱序包，按期望序号依次解析
        if (lostPackageQueue.isEmpty()) {
            // With no gaps the frame is parsed now, and the next expected number follows it.
            parseCoordDataV2(penData);
            String emptyLog = "handleCoordDataV2: concurrentLostNumLinkedQueue.isEmpty()" + "   mExpertAnalyzeNum" + expectedPackageNum;
            expectedPackageNum = (payloadSeqNum + 1) % 32;
        } else {
            // The awaited frame is parsed and removed from the loss list, then held frames are
            // drained from the head while each matches the next expected number. Example: expected
            // 6, loss list {6, 7}, frame 8 held. When 6 arrives it is parsed, but head 8 is not 7,
            // so draining stops. When 7 arrives it is parsed, and held 8 follows.
            if (payloadSeqNum == expectedPackageNum) {
                String expectedLog = "handleCoordDataV2: packageNum-->" + payloadSeqNum + "      mExpertAnalyzeNum-->" + expectedPackageNum;
                parseCoordDataV2(penData);
                if (lostPackageQueue.contains(payloadSeqNum)) {
                    lostPackageQueue.remove(Integer.valueOf(payloadSeqNum));
                    String removeLog = "handleCoordDataV2:   lost list remove" + "  mExpertAnalyzeNum-->" + expectedPackageNum;
                }

                expectedPackageNum = (expectedPackageNum + 1) % 32;
                byte[] nextData = pendingDataQueue.peek();
                if (nextData != null) {
                    int nextPackageSeqNum = (nextData[3] & 0xff) >> 3;
                    while (expectedPackageNum == nextPackageSeqNum) {
                        parseCoordDataV2(nextData);
                        pendingDataQueue.poll();
                        String pollLog = "handleCoordDataV2: concurrentLostNumLinkedQueue.poll() mExpertAnalyzeNum:" + expectedPackageNum;
                        expectedPackageNum = (expectedPackageNum + 1) % 32;

                        nextData = pendingDataQueue.peek();
                        if (nextData != null) {
                            nextPackageSeqNum = (nextData[3] & 0xff) >> 3;
                        } else {
                            break;
                        }

                    }
                }
            } else {
                // Any other number, including a later frame past a gap, is held in arrival order.
                // The drain looks only at the head.
                pendingDataQueue.offer(penData);
                String offerLog = "handleCoordDataV2: concurrentDataLinkedQueue.offer 存储  " + packageNum;

            }
        }

    }

    /**
     * Walks the records of one protocol 2 frame and emits events. The low 3 bits of each record's
     * type byte give its type. For types 4, 5 and 6 the top 5 bits give how many fixed-size
     * entries follow, except for the record at byte 3, whose top bits are the sequence number, so
     * its count is taken as 1. A record that would run past the array ends the frame early.
     */
    public final void parseCoordDataV2(byte[] penData) {
        synchronized (this) {
            int coordLength = penData[2] & 0xFF;
            String packageLog = "handleCoordDataV2:" + "mPackageNum--->" + packageNum;
            int i = 3;
            while (i < coordLength) {
                int index = i + 1;

                // Each record, and each extra entry of a repeated record, counts 8 offline bytes
                // while a total is set. With a total of 16, counts 8 and 16 stay in range, but 24
                // does not, so the total drops to 0 and counting stops.
                if (offlineTotalSize > 0 && !isOfflineFinished) {
                    offlineCurrentSize += 8;
                    Logger2.log("handleCoordDataV2: offLineDateCurrentSize" + offlineCurrentSize + "         offLineDataAllSize" + offlineTotalSize);
                    isOfflineInRange = offlineCurrentSize <= offlineTotalSize;
                    //离线数据超出最后一帧,清除本次命令块
                    if (!isOfflineInRange) {
                        offlineTotalSize = 0;
                    }
                }

                //低3位为记录类型
                switch (penData[i] & 0x07) {
                    // Pen down, 7 bytes: stroke number, frame number, milliseconds in 4 ms units,
                    // then seconds as 4 bytes little-endian. The record takes 8 bytes with its
                    // type byte.
                    case 1:
                        Logger2.log("handleCoordDataV2: penDown");
                        if (!hasBytes(penData, index, 7)) {
                            return;
                        }
                        strokeNum = penData[index++] & 0xFF;
                        frameNum = penData[index++] & 0xFF;
                        int timeMillis = penData[index++] & 0xFF;
                        long timeLor = (long) (penData[index++] & 0xFF);
                        long timeOne = (long) (penData[index++] & 0xFF) << 8;
                        long timeTwo = (long) (penData[index++] & 0xFF) << 16;
                        long timeThree = (penData[index] & 0xFF) << 24;
                        // Seconds of 10 with a unit byte of 25 give 10,100 ms, to which the base
                        // instant is added.
                        strokeTime = (timeThree + timeTwo + timeOne + timeLor) * 1000 + timeMillis * 4;

                        try {
                            long baseTime = dateFormat.parse("2018-01-01 00:00:00 000").getTime();
                            Logger2.log("handleCoordDataV2: baseTime--->" + baseTime + "   解析timeLong" + strokeTime);
                            strokeTime += baseTime;
                            String formatTime = dateFormat.format(new Date(strokeTime));
                            Logger2.log("handleCoordDataV2: strokeNum--->" + strokeNum + "    formatTime" + formatTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Marks the stroke open so that following moves do not emit another down
                        // event.
                        isStrokeOpen = true;
                        if (isOfflineInRange) {
                            penListener.onCoordDraw(penStatus_Down, "", 0, 0, 0, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                        } else {
                            penListener.onCoordDraw(penStatus_Down, "", 0, 0, 0, strokeNum, strokeTime);
                        }
                        break;

                    // System code: no bytes are read, the event uses the current page address, and
                    // the record takes 3 bytes.
                    case 2:
                        Logger2.log("handleCoordDataV2: 系列编码 02:--->");
                        if (isOfflineInRange) {
                            penListener.onCoordDraw(penStatus_SystemCode, pageAddress, 0, 0, 0, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                        } else {
                            penListener.onCoordDraw(penStatus_SystemCode, pageAddress, 0, 0, 0, strokeNum, strokeTime);
                        }

                        i += 3;
                        continue;
                    // Page address, 7 bytes, decoded into four 12-bit numbers: the seventh byte's
                    // low nibble over the sixth byte, the fifth byte's low nibble over the fourth,
                    // the third byte over the second byte's high nibble, and the second byte's low
                    // nibble over the first. With first byte 0x34, second 0x12 and third 0x05, the
                    // third number is 81 and the last is 564.
                    case 3:
                        Logger2.log("handleCoordDataV2:应用页地址 ");
                        if (!hasBytes(penData, index, 7)) {
                            return;
                        }
                        byte x1 = penData[index++];
                        byte x2 = penData[index++];
                        byte x3 = penData[index++];
                        byte x4 = penData[index++];
                        byte x5 = penData[index++];
                        byte x6 = penData[index++];
                        byte x7 = penData[index];
                        pageAddress = String.format("%s.%s.%s.%s", String.valueOf((x7 & 0x0F) << 8 | (x6 & 0xFF)), String.valueOf((x5 & 0x0F) << 8 | (x4 & 0xFF)), String.valueOf((x3 & 0xFF) << 4 | ((x2 & 0xF0) >> 4)), String.valueOf((x1 & 0xFF) | ((x2 & 0xF) << 8)));
                        Logger2.log("handleCoordDataV2   pageAddres==" + pageAddress);
                        break;
                    // Absolute position entries, 6 bytes each: force low byte; then a byte whose
                    // low 2 bits are force bits 8 and 9 and whose top 6 bits are a time step in 4
                    // ms units; then x and y as 16-bit little-endian. A type byte of 0x1C at a
                    // later offset means 3 entries, 19 bytes in all.
                    case 4:
                        int forceLength = (penData[i] >> 3) & 0x1f;
                        if (i == 3) {
                            forceLength = 1;
                        }
                        String lengthLog = "handleCoordDataV2  length4: " + forceLength;

                        String hexLog = "handleCoordDataV2 hexString: " + PenUtils.toHexString(penData);
                        for (int loop = 0; loop < forceLength; loop++) {
                            Logger2.log("handleCoordDataV2: 页内绝对地址次数" + loop);
                            if (!hasBytes(penData, index, 6)) {
                                return;
                            }
                            int f_Low = penData[index++] & 0xFF;
                            int f_Hi = (penData[index] & 0x03) << 8;
                            forceNum = f_Low + f_Hi;
                            long timeDiff = penData[index++] >> 2 & 0x3f;
                            byte xLow = penData[index++];
                            byte xHigh = penData[index++];
                            byte yLow = penData[index++];
                            byte yHigh = penData[index++];
                            // Putting high then low into the big-endian buffer rebuilds each
                            // little-endian value: low 0x10 and high 0x02 give 528.
                            ByteBuffer buffer = ByteBuffer.allocate(8);
                            buffer.put(xHigh).put(xLow).put(yHigh).put(yLow);
                            penX = buffer.getShort(0) & 0xffff;
                            penY = 0xffff & buffer.getShort(2);
                            strokeTime += timeDiff * 4L;
                            String formatTime = dateFormat.format(new Date(strokeTime));
                            Logger2.log("handleCoordDataV2   x=" + penX + "   y=" + penY + "    strokeNum===" + strokeNum + "   mForceNum===" + forceNum + " formatTime" + formatTime);

                            if (isOfflineInRange) {
                                if (!isStrokeOpen) {
                                    penListener.onCoordDraw(penStatus_Down, "", 0, 0, 0, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                                    isStrokeOpen = true;
                                }
                                penListener.onCoordDraw(penStatus_Move, pageAddress, penX, penY, forceNum, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                            } else {
                                if (!isStrokeOpen) {
                                    penListener.onCoordDraw(penStatus_Down, "", 0, 0, 0, strokeNum, strokeTime);
                                    isStrokeOpen = true;
                                }
                                penListener.onCoordDraw(penStatus_Move, pageAddress, penX, penY, forceNum, strokeNum, strokeTime);
                            }
                            // The first entry also consumes the type byte, so it advances 7 and
                            // the rest advance 6. Only the extra entries add to the offline count
                            // here, because the first was counted at the record start.
                            if (loop == 0) {
                                i += 7;
                            } else {
                                i += 6;
                                if (offlineTotalSize > 0 && !isOfflineFinished) {
                                    offlineCurrentSize += 8;
                                    Logger2.log("handleCoordDataV2: offLineDateCurrentSize" + offlineCurrentSize + "         offLineDataAllSize" + offlineTotalSize);
                                    isOfflineInRange = offlineCurrentSize <= offlineTotalSize;
                                    //离线数据超出最后一帧,清除本次命令块
                                    if (!isOfflineInRange) {
                                        offlineTotalSize = 0;
                                    }
                                }
                            }

                        }
                        continue;
                    // Decode-error entries, 2 bytes each: an error code and a time step in 4 ms
                    // units. Only the time is kept, and no event is emitted.
                    case 5:
                        int errorCount = (penData[i] >> 3) & 0x1f;
                        if (i == 3) {
                            errorCount = 1;
                        }
                        String errorCountLog = "handleCoordDataV2  解码失败次数: " + errorCount;
                        for (int loop = 0; loop < errorCount; loop++) {
                            if (!hasBytes(penData, index, 2)) {
                                return;
                            }
                            String errorMsg = "";
                            switch (penData[index++]) {
                                case 0x01:
                                    errorMsg = "解码失败(0)";
                                    break;
                                case 0x02:
                                    errorMsg = "解码错误(非0)";
                                    break;
                                case 0x05:
                                    errorMsg = "非点阵纸";
                                    break;
                            }
                            int timeStampOne = penData[index++] & 0xFF;
                            strokeTime += 4 * timeStampOne;
                            String formatTime = dateFormat.format(new Date(strokeTime));
                            Logger2.log("handleCoordDataV2   errorMsg=" + errorMsg + "    strokeNum===" + strokeNum + " formatTime" + formatTime);
                            if (loop == 0) {
                                i += 3;
                            } else {
                                i += 2;
                                if (offlineTotalSize > 0 && !isOfflineFinished) {
                                    offlineCurrentSize += 8;
                                    Logger2.log("handleCoordDataV2: offLineDateCurrentSize" + offlineCurrentSize + "         offLineDataAllSize" + offlineTotalSize);
                                    isOfflineInRange = offlineCurrentSize <= offlineTotalSize;
                                    //离线数据超出最后一帧,清除本次命令块
                                    if (!isOfflineInRange) {
                                        offlineTotalSize = 0;
                                    }
                                }
                            }
                        }

                        continue;
                    // Relative entries, 4 bytes each: force and time step laid out as in type 4,
                    // then signed byte offsets for x and y, so an offset byte of 0xFE moves 2
                    // back.
                    case 6:
                        int tDCount = (penData[i] >> 3) & 0x1f;
                        if (i == 3) {
                            tDCount = 1;
                        }

                        String tdCountLog = "handleCoordDataV2  相对地址次数: " + tDCount;
                        for (int loop = 0; loop < tDCount; loop++) {
                            Logger2.log("handleCoordDataV2: 06 页内相对偏移地址:--->" + loop);
                            if (!hasBytes(penData, index, 4)) {
                                return;
                            }
                            int f_Low = penData[index++] & 0xFF;
                            int f_Hi = (penData[index] & 0x03) << 8;
                            forceNum = f_Low + f_Hi;
                            long timeDiff = penData[index++] >> 2 & 0x3f;
                            strokeTime += timeDiff * 4L;
                            String formatTime = dateFormat.format(new Date(strokeTime));

                            byte xLengthDiff = penData[index++];
                            byte yHeightDiff = penData[index++];
                            // Offsets add to penX and penY as the previous entry left them, which
                            // may have been in an earlier frame.
                            penX += xLengthDiff;
                            penY += yHeightDiff;

                            Logger2.log("handleCoordDataV2   x=" + penX + "   y=" + penY + "    strokeNum===" + strokeNum + "   mForceNum===" + forceNum + " formatTime" + formatTime);

                            if (isOfflineInRange) {
                                if (!isStrokeOpen) {
                                    penListener.onCoordDraw(penStatus_Down, "", 0, 0, 0, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                                    isStrokeOpen = true;
                                }
                                penListener.onCoordDraw(penStatus_Move, pageAddress, penX, penY, forceNum, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                            } else {
                                if (!isStrokeOpen) {
                                    penListener.onCoordDraw(penStatus_Down, "", 0, 0, 0, strokeNum, strokeTime);
                                    isStrokeOpen = true;
                                }
                                penListener.onCoordDraw(penStatus_Move, pageAddress, penX, penY, forceNum, strokeNum, strokeTime);
                            }


                            if (loop == 0) {
                                i += 5;
                            } else {
                                i += 4;
                                if (offlineTotalSize > 0 && !isOfflineFinished) {
                                    offlineCurrentSize += 8;
                                    Logger2.log("handleCoordDataV2: offLineDateCurrentSize" + offlineCurrentSize + "         offLineDataAllSize" + offlineTotalSize);
                                    isOfflineInRange = offlineCurrentSize <= offlineTotalSize;
                                    //离线数据超出最后一帧,清除本次命令块
                                    if (!isOfflineInRange) {
                                        offlineTotalSize = 0;
                                    }
                                }
                            }
                        }
                        continue;
                    // Pen up: the event goes out and the stroke closes before the length check.
                    // Then 5 bytes follow: a 16-bit little-endian frame count, then failure, error
                    // and not-page counts, which are only logged. The frame count is added to
                    // frameNum, which keeps 8 bits.
                    case 0x07:
                        Logger2.log("handleCoordDataV2: penUp:--->");
                        if (isOfflineInRange) {
                            penListener.onCoordDraw(penStatus_Up, pageAddress, 0, 0, 0, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                        } else {
                            penListener.onCoordDraw(penStatus_Up, pageAddress, 0, 0, 0, strokeNum, strokeTime);
                        }
                        isStrokeOpen = false;
                        if (!hasBytes(penData, index, 5)) {
                            return;
                        }
                        int frameOne = penData[index++] & 0xFF;
                        int frameTwo = (penData[index++] & 0xFF) << 8;
                        int failureCount = (penData[index++] & 0xFF);
                        int errorNum = (penData[index++] & 0xFF);
                        int notPageCount = (penData[index] & 0xFF);
                        int frameCount = frameOne + frameTwo;
                        frameNum += frameCount;
                        frameNum &= 0xFF;

                        String frameLog = "handleCoordDataV2:  frameCount:" + frameCount + "    mFrameNum:" + frameNum + "  failureCount" + failureCount + "   errorCount" + errorNum + "   notPageCount" + notPageCount;
                        i += 6;
                        continue;
                    default:
                        continue;
                }
                // Types 1 and 3 reach this point: a type byte plus 7 bytes.
                i += 8;
            }
        }
    }

    /**
     * True when count bytes starting at from lie inside data. For length 10 with from 4 and count
     * 7, the last index needed would be 10, so it is false.
     */
    private static boolean hasBytes(byte[] data, int from, int count) {
        return from >= 0 && count >= 0 && from + count <= data.length;
    }

    /**
     * Builds and posts a loss report: a fixed two-byte prefix, a count byte, the next expected
     * sequence number, each lost number, and a CRC over all of them. The count equals the number
     * of sequence bytes after it. With last accepted 8 and loss list {6, 7}, the frame is 021F 03
     * 09 06 07 followed by the CRC.
     */
    public final void sendLostPackageReport() {
        Message msg = Message.obtain();
        msg.what = MSG_WRITE_WHAT;
        StringBuffer buffer = new StringBuffer();
        // Numbers are masked to 5 bits and padded to two hex digits, so a packageNum of 31, or of
        // -1, gives 00.
        String currentPz = Integer.toHexString((packageNum + 1) & 0x1f);
        if (currentPz.length() == 1) {
            currentPz = "0" + currentPz;
        }
        Crc16Calculator crcCalculator = new Crc16Calculator(CrcParams.PEN_DATA);
        if (lostPackageQueue != null) {
            int lostListSize = lostPackageQueue.size();

            String sizeLog = "handleResponseData: lostListSize--->" + lostListSize;
            String lostNum = Integer.toHexString((byte) (lostListSize + 1) & 0x1f);
            if (lostNum.length() == 1) {
                lostNum = "0" + lostNum;
            }

            buffer.append("021F");
            buffer.append(lostNum);
            buffer.append(currentPz);
            for (int lostPz : lostPackageQueue) {

                String lostPzString = Integer.toHexString(lostPz & 0x1f);
                if (lostPzString.length() == 1) {
                    lostPzString = "0" + lostPzString;
                }
                buffer.append(lostPzString);
            }
        } else {
            // With no loss list, only the next expected number is sent, with a count of 1.
            String lostNum = Integer.toHexString(1);
            if (lostNum.length() == 1) {
                lostNum = "0" + lostNum;
            }
            buffer.append("021F");
            buffer.append(lostNum);
            buffer.append(currentPz);

        }

        byte[] crcDate = PenUtils.hexToBytes(buffer.toString());
        // The CRC covers the whole frame built so far and is appended as hex, padded when it has
        // one digit.
        long crc = crcCalculator.calculate(crcDate, 0, crcDate.length);
        String crcStr = Long.toHexString(crc);
        if (crcStr.length() == 1) {
            crcStr = "0" + crcStr;
        }
        buffer.append(crcStr);
        msg.obj = buffer.toString();
        if (handler != null) {
            // Goes through the normal queueing step, so the report waits behind frames already in
            // writeQueue.
            handler.sendMessageDelayed(msg, 1);
        }
    }

    /**
     * Decodes a protocol 1 coordinate frame in place, with no reordering. Only an exact repeat of
     * the last sequence number is dropped; any other number becomes the new last one, even when
     * numbers were skipped. Records use their own layouts and strides, and each record holds a
     * single entry.
     */
    public final void handleCoordDataV1(byte[] penData) {
        synchronized (this) {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
            }
            int payloadDataLength = penData.length;
            if (payloadDataLength < 4) {
                Logger2.log("ignore handleCoordDataV1 payloadDataLength<4");
                return;
            }
            byte payloadLength = penData[2];
            if (payloadDataLength < payloadLength + 4) {
                Logger2.log("ignore handleCoordDataV1 payloadDataLength<payloadLength+4");
                return;
            }
            int payloadSeqNum = (penData[3] & 0xff) >> 3;

            // A skipped number is only logged; the frame is still parsed.
            if ((packageNum + 1) % 32 != payloadSeqNum) {
                Logger2.log("ignore handleCoordDataV1 lastPackageNum -->" + packageNum + "   currentPackageNum-->" + payloadSeqNum);
            }

            if (packageNum == payloadSeqNum) {
                Logger2.log("ignore handleCoordDataV1 mPackageNum == packageNum" + "  重复询问" + payloadSeqNum);
                return;
            }

            packageNum = payloadSeqNum;

            String packageLog = "handleCoordDataV1:" + "mPackageNum " + packageNum;
            int i = 3;
            while (i < payloadLength) {
                int index = i + 1;

                if (offlineTotalSize > 0 && !isOfflineFinished) {
                    offlineCurrentSize += 8;
                    Logger2.log("handleCoordDataV1: offLineDateCurrentSize" + offlineCurrentSize + "         offLineDataAllSize" + offlineTotalSize);
                    isOfflineInRange = offlineCurrentSize <= offlineTotalSize;
                    //离线数据超出最后一帧,清除本次命令块
                    if (!isOfflineInRange) {
                        offlineTotalSize = 0;
                    }
                }

                switch (penData[i] & 0x07) {

                    // Pen down, 5 bytes: stroke number, then seconds as 4 bytes little-endian,
                    // with no millisecond part. The record takes 6 bytes.
                    case 1:
                        Logger2.log("handleCoordDataV1: penDown");
                        if (!hasBytes(penData, index, 5)) {
                            return;
                        }
                        strokeNum = penData[index++] & 0xFF;
                        long timeLor = (long) (penData[index++] & 0xFF);
                        long timeOne = (long) (penData[index++] & 0xFF) << 8;
                        long timeTwo = (long) (penData[index++] & 0xFF) << 16;
                        long timeThree = (penData[index] & 0xFF) << 24;
                        strokeTime = (timeThree + timeTwo + timeOne + timeLor) * 1000;

                        try {
                            long baseTime = dateFormat.parse("2018-01-01 00:00:00 000").getTime();
                            Logger2.log("handleCoordDataV1: baseTime--->" + baseTime + "   解析timeLong" + strokeTime);
                            strokeTime += baseTime;
                            String formatTime = dateFormat.format(new Date(strokeTime));
                            Logger2.log("handleCoordDataV1: strokeNum--->" + strokeNum + "    formatTime" + formatTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        isStrokeOpen = true;
                        if (isOfflineInRange) {
                            penListener.onCoordDraw(penStatus_Down, "", 0, 0, 0, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                        } else {
                            penListener.onCoordDraw(penStatus_Down, "", 0, 0, 0, strokeNum, strokeTime);
                        }
                        i += 6;
                        continue;

                    case 2:
                        Logger2.log("handleCoordDataV1: 系列编码 02:--->");
                        if (isOfflineInRange) {
                            penListener.onCoordDraw(penStatus_SystemCode, pageAddress, 0, 0, 0, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                        } else {
                            penListener.onCoordDraw(penStatus_SystemCode, pageAddress, 0, 0, 0, strokeNum, strokeTime);
                        }
                        i += 3;
                        continue;
                    case 3:
                        Logger2.log("handleCoordDataV1:应用页地址 ");
                        if (!hasBytes(penData, index, 7)) {
                            return;
                        }
                        byte x1 = penData[index++];
                        byte x2 = penData[index++];
                        byte x3 = penData[index++];
                        byte x4 = penData[index++];
                        byte x5 = penData[index++];
                        byte x6 = penData[index++];
                        byte x7 = penData[index];
                        pageAddress = String.format("%s.%s.%s.%s", String.valueOf((x7 & 0x0F) << 8 | (x6 & 0xFF)), String.valueOf((x5 & 0x0F) << 8 | (x4 & 0xFF)), String.valueOf((x3 & 0xFF) << 4 | ((x2 & 0xF0) >> 4)), String.valueOf((x1 & 0xFF) | ((x2 & 0xF) << 8)));
                        Logger2.log("handleCoordDataV1   pageAddres==" + pageAddress);
                        i += 8;
                        continue;
                    // Position record, 7 bytes: a byte whose low 6 bits are the frame number and
                    // whose top 2 bits are the low force bits; the high 8 force bits; a time step
                    // in 4 ms units; then x and y little-endian. Bytes 0xC5 then 0x40 give frame 5
                    // and force 259.
                    case 4:
                        if (!hasBytes(penData, index, 7)) {
                            return;
                        }
                        totalFrameCount += 1;

                        float f = Float.valueOf(totalFrameCount) / (totalFrameCount + errorFrameCount);
                        String frameScale = totalFrameCount + "/ " + (totalFrameCount + errorFrameCount) + "  " + f;
                        Logger2.log("handleCoordDataV1: 页内地址");
                        int frameNumber = penData[index];
                        int frameCount = frameNumber & 0x3f;
                        // Frame numbers run from 0 to 63, so 0 is in order only after 63. A 12
                        // after a 10 is logged as a dropped frame.
                        if (frameCount == 0) {
                            isFrameInOrder = frameNum == 0x3f;
                        } else {
                            isFrameInOrder = frameCount == frameNum + 1;
                        }
                        if (!isFrameInOrder) {
                            Logger2.log("handleCoordDataV1: 丢帧 lastFrame: " + frameNum + "    frameNum" + frameCount);
                        }
                        frameNum = frameCount;
                        int f_Hi = (penData[index++] & 0xC0) >> 6;
                        int f_Low = (penData[index++] & 0xFF) << 2;
                        int force = f_Hi + f_Low;
                        int timeStampOne = penData[index++] & 0xFF;
                        byte xLow = penData[index++];
                        byte xHigh = penData[index++];
                        byte yLow = penData[index++];
                        byte yHigh = penData[index];
                        ByteBuffer buffer = ByteBuffer.allocate(8);
                        buffer.put(xHigh).put(xLow).put(yHigh).put(yLow);

                        int x = buffer.getShort(0) & 0xffff;
                        int y = 0xffff & buffer.getShort(2);
                        strokeTime += timeStampOne * 4L;
                        String formatTime = dateFormat.format(new Date(strokeTime));
                        Logger2.log("handleCoordDataV1   x=" + x + "   y=" + y + "   frameNum: ==" + frameCount + "    strokeNum===" + strokeNum + "   forceNum===" + force + " formatTime" + formatTime);
                        if (isOfflineInRange) {
                            if (!isStrokeOpen) {
                                penListener.onCoordDraw(penStatus_Down, "", 0, 0, 0, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                                isStrokeOpen = true;
                            }
                            penListener.onCoordDraw(penStatus_Move, pageAddress, x, y, force, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                        } else {
                            if (!isStrokeOpen) {
                                penListener.onCoordDraw(penStatus_Down, "", 0, 0, 0, strokeNum, strokeTime);
                                isStrokeOpen = true;
                            }
                            penListener.onCoordDraw(penStatus_Move, pageAddress, x, y, force, strokeNum, strokeTime);
                        }

                        break;
                    // Decode-error record, 3 bytes: frame number, checked as for position records;
                    // error code; time step. Unlike protocol 2, it emits a system-code event, and
                    // it advances 4.
                    case 5:
                        if (!hasBytes(penData, index, 3)) {
                            return;
                        }
                        int frameNumber2 = penData[index++];
                        int frameCount2 = frameNumber2 & 0x3f;
                        if (frameCount2 == 0) {
                            isFrameInOrder = frameNum == 0x3f;
                        } else {
                            isFrameInOrder = frameCount2 == frameNum + 1;
                        }
                        if (!isFrameInOrder) {
                            Logger2.log("handleCoordDataV1: 丢帧 lastFrame: " + frameNum + "    frameNum" + frameCount2);
                        }
                        frameNum = frameCount2;
                        errorFrameCount += 1;
                        String errorMsg = "";
                        switch (penData[index++]) {
                            case 0x01:
                                errorMsg = "解码失败(0)";
                                break;
                            case 0x02:
                                errorMsg = "解码错误(非0)";
                                break;
                            case 0x05:
                                errorMsg = "非点阵纸";
                                break;
                        }

                        if (isOfflineInRange) {
                            penListener.onCoordDraw(penStatus_SystemCode, pageAddress, 0, 0, 0, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                        } else {
                            penListener.onCoordDraw(penStatus_SystemCode, pageAddress, 0, 0, 0, strokeNum, strokeTime);
                        }
                        int time1One = penData[index] & 0xFF;
                        strokeTime += 4 * time1One;
                        String formatTime1 = dateFormat.format(new Date(strokeTime));
                        Logger2.log("handleCoordDataV1   errorMsg=" + errorMsg + "   frameNum: ==" + frameCount2 + "    strokeNum===" + strokeNum + " formatTime" + formatTime1);
                        i += 4;
                        continue;
                    // Relative records are skipped without being read.
                    case 6:
                        Logger2.log("handleCoordDataV1: 06 页内相对偏移地址:--->");

                        i += 4;
                        continue;
                    // Pen up also carries a page address in the same 7-byte layout as type 3. That
                    // address replaces pageAddress after the up event has used the old one.
                    case 0x07:
                        Logger2.log("handleCoordDataV1: penUp:--->");
                        if (isOfflineInRange) {
                            penListener.onCoordDraw(penStatus_Up, pageAddress, 0, 0, 0, strokeNum, strokeTime, offlineTotalSize, offlineCurrentSize);
                        } else {
                            penListener.onCoordDraw(penStatus_Up, pageAddress, 0, 0, 0, strokeNum, strokeTime);
                        }
                        isStrokeOpen = false;
                        Logger2.log("handleCoordDataV1:penUp 应用页地址 ");
                        if (!hasBytes(penData, index, 7)) {
                            return;
                        }
                        byte x1a = penData[index++];
                        byte x2a = penData[index++];
                        byte x3a = penData[index++];
                        byte x4a = penData[index++];
                        byte x5a = penData[index++];
                        byte x6a = penData[index++];
                        byte x7a = penData[index];
                        pageAddress = String.format("%s.%s.%s.%s", String.valueOf((x7a & 0x0F) << 8 | (x6a & 0xFF)), String.valueOf((x5a & 0x0F) << 8 | (x4a & 0xFF)), String.valueOf((x3a & 0xFF) << 4 | ((x2a & 0xF0) >> 4)), String.valueOf((x1a & 0xFF) | ((x2a & 0xF) << 8)));
                        Logger2.log("handleCoordDataV1   pageAddres==" + pageAddress);
                        break;
                    default:
                        continue;
                }
                // Position and pen-up records end here: a type byte plus 7 bytes.
                i += 8;
            }
        }
    }


    /**
     * Handles the pen's request to resend part of a firmware package. Byte 3 is the item index to
     * resume from, and every item from there to the end of the current package is queued again.
     * For earlier packages the values 5 and 133 resend nothing; for the last package, item count
     * plus 5 resends nothing. With 8 items and byte 3 equal to 3, items 3 to 7 are resent.
     */
    public final void handleExpertCommand(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < 5) {
            Logger2.log("ignore handlePenIAP payloadDataLength<5");
            return;
        }

        // Drops any frame still waiting in the PENDING step before the resend.
        handler.removeMessages(MSG_WRITE_PENDING);

        commandType = penData[3] & 0xff;
        String expertLog = "handlePenExpert: expertNum" + commandType;
        if (packageIndex < firmwarePackages.size() - 1) {
            SparseArray<String> items = firmwarePackages.get(packageIndex);
            int realCommandNum = items.size();
            // Flags that a reply is awaited, so PENDING messages are dropped until a 0242 frame is
            // written.
            isWaitingReply = true;
            if (5 != commandType && commandType != 133) {
                for (int i = commandType; i < realCommandNum; i++) {

                    String data = items.get(i);
                    Message message = Message.obtain();
                    message.what = MSG_WRITE_WHAT;
                    message.obj = data;
                    handler.sendMessageDelayed(message, 1);
                    // The sleep runs inside synchronized handleBleData, so other frames wait until
                    // every resend is queued; five resends hold it about 50 ms.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            SparseArray<String> items = firmwarePackages.get(packageIndex);
            int realCommandNum = items.size();
            isWaitingReply = true;
            if (commandType != realCommandNum + 5) {
                for (int i = commandType; i < realCommandNum; i++) {
                    String data = items.get(i);
                    Message message = Message.obtain();
                    message.what = MSG_WRITE_WHAT;
                    message.obj = data;
                    handler.sendMessageDelayed(message, 1);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Moves the upgrade on after the pen accepts a package. Result 6 writes the next package, or
     * after the last one reports 100 percent and sends the 0203 frame; result 15 reports failure.
     * With 4 packages, acceptance at index 2 writes index 3, and acceptance at index 3 moves the
     * index to 4 and sends the restart frame.
     */
    public final void handleWriteResult(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < 5) {
            Logger2.log("ignore handlePenWriteResult payloadDataLength<5");
            return;
        }

        int writeResult = penData[3] & 0xff;
        if (writeResult == 6) {
            if (packageIndex == firmwarePackages.size() - 1) {
                Logger2.log("updata last package restart application");
                // The index goes past the end here, so a later result of 6 matches neither branch.
                packageIndex++;
                upgradeCallback.logWithCode(4, "4、笔端重启", 100);
                sendFrame0203();
            } else if (packageIndex < firmwarePackages.size() - 1) {
                packageIndex++;
                writeFirmwarePackage(packageIndex);
                Logger2.log("updata package position: " + packageIndex);
            }
        } else if (writeResult == 15) {
            upgradeCallback.log(4, "OTA升级失败");
        }
    }

    /**
     * Byte 3 chooses the step: 1 starts writing from package 0, and 2 sends the 0200 frame. Other
     * values do nothing.
     */
    public final void handleAppLocation(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < 5) {
            Logger2.log("ignore handleAppLocation payloadDataLength<5");
            return;
        }
        int i = 3;
        int handleType = penData[i++] & 0xFF;
        if (handleType == 0x01) {
            packageIndex = 0;
            writeFirmwarePackage(packageIndex);
        } else if (handleType == 0x02) {
            sendFrame0200();
        }
    }

    /**
     * Reports progress and queues every item of one package with no delay; the write queue then
     * sends them one at a time. Progress is position times 100 divided by the package count, so
     * position 1 of 4 reports 25. Items are looked up by keys 0 to size minus 1.
     */
    public final void writeFirmwarePackage(int position) {
        if (firmwarePackages != null && firmwarePackages.size() > 0) {
            int packageSize = firmwarePackages.size();
            upgradeCallback.logWithCode(3, "3、写入固件信息:" + position + "/" + packageSize, position * 100 / packageSize);
            SparseArray<String> items = firmwarePackages.get(position);
            if (items != null) {
                int realCommandNum = items.size();
                for (int i = 0; i < realCommandNum; i++) {

                    String data = items.get(i);
                    Message message = Message.obtain();
                    message.what = MSG_WRITE_WHAT;
                    message.obj = data;
                    if (handler != null) {
                        handler.sendMessageDelayed(message, 0);
                    }
                }
            }

        }
    }

    /**
     * Final upgrade reply. All connections are dropped first, whatever the result. Byte 3 equal to
     * 6 ends the upgrade as a success and records the firmware version and serial when both are
     * known; any other value reports failure.
     */
    public final void handleUpgradeRestart(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < 5) {
            Logger2.log("ignore handlePenReStart payloadDataLength<5");
            return;
        }

        BleManager.getInstance().disconnectAll();
        int reStartNum = penData[3] & 0xff;

        if (reStartNum == 0x06) {
            isOtaUpgrading = false;
            Logger2.log("OTA升级成功");
            upgradeCallback.log(0, "OTA升级成功");

            // firmwareVersion is the value from the latest pen-info frame handled.
            if (!TextUtils.isEmpty(firmwareVersion) && !TextUtils.isEmpty(penSerial)) {
                FirmwareFileHelper.recordFirmwareVersion(firmwareVersion, penSerial);
            }
        } else {
            Logger2.log("OTA升级失败");
            upgradeCallback.log(4, "OTA升级失败");
        }
    }

    /**
     * Starts the reconnect phase of an upgrade: disconnects the bound pen, reloads deviceMac from
     * preferences, sets the upgrade flag and schedules a scan one second later. The scan finds the
     * pen and connects; notifications are then enabled, and notify success sends the status
     * request.
     */
    public final void handleUpgradeStart(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < 4) {
            Logger2.log("ignore handlePenIAP payloadDataLength<4");
            return;
        }

        BleManager.getInstance().disconnect(bleDevice);

        String deviceKey = SharedPrefsHelper.getInstance(BleManager.getInstance().getContext()).getString("bleDeviceKey");
        deviceMac = SharedPrefsHelper.getInstance(BleManager.getInstance().getContext()).getString("bleDeviceMac");
        isOtaUpgrading = true;
        handler.sendEmptyMessageDelayed(MSG_APP_IAP, 1000);

    }

    /**
     * Byte 3 is the report code: 5 and 8 are passed to the listener, 1 is only logged, and 4
     * reports the pen as disconnected. Other codes are ignored.
     */
    public final synchronized void handleActiveReport(byte[] penData) {

        int payloadDataLength = penData.length;
        if (payloadDataLength < 4) {
            Logger2.log("ignore handleActiveReport payloadDataLength<4");
            return;
        }
        byte payloadLength = penData[2];
        if (payloadDataLength < payloadLength + 4) {
            Logger2.log("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        }
        byte payloadSeqNum = penData[3];


        switch (payloadSeqNum) {
            case 0x05:
                penListener.onActiveReport(payloadSeqNum);
                break;
            case 0x08:
                penListener.onActiveReport(payloadSeqNum);
                break;
            //设备启动
            case 0x01:
                Logger2.log("handleActiveReport: 设备启动");
                break;
            //断开连接
            case 0x04:
                Logger2.log("handleActiveReport: 断开蓝牙连接");
                penListener.onConnectionChanged(false, bleDevice);
                break;
        }


    }

    /**
     * Byte 3 equal to 0 is logged as success and any other value as failure. Nothing else changes.
     */
    public final void handleSetRtcResult(byte[] penData) {

        int payloadDataLength = penData.length;
        if (payloadDataLength < 4) {
            Logger2.log("ignore handSetPenRTCResult payloadDataLength<4");
            return;
        }
        byte payloadLength = penData[2];
        if (payloadDataLength < payloadLength + 4) {
            Logger2.log("ignore handSetPenRTCResult payloadDataLength<payloadLength+4");
            return;
        }
        int type = penData[3] & 0xFF;

        if (type == 0) {
            Logger2.log("handSetPenRTCResult: 设置时间成功");
        } else {
            Logger2.log("handSetPenRTCResult: 设置时间失败");
        }

    }

    /**
     * Takes every byte from index 3 up to, but not including, the CRC as one char each, with
     * values 0 to 255. An 18-byte frame gives 14 characters. The serial is stored for the next
     * version report.
     */
    public final void handlePenSerial(byte[] penData) {

        int payloadDataLength = penData.length;
        if (payloadDataLength < 18) {
            Logger2.log("ignore handDelectMemoryResult payloadDataLength<18");
            return;
        }
        int i = 3;
        StringBuilder serail = new StringBuilder();
        for (; i < payloadDataLength - 1; i++) {
            serail.append(((char) (penData[i] & 0xFF)));
        }
        penSerial = serail.toString();
        String serialLog = "handPenSyncNumData: " + penSerial;
    }


    /**
     * Reads the pen clock as 4-byte little-endian seconds past the base instant and reports it in
     * milliseconds. It writes the shared strokeTime, so later time steps build on this value until
     * the next pen down.
     */
    public final void handleGetPenRtc(byte[] penData) {

        int payloadDataLength = penData.length;
        if (payloadDataLength < 8) {
            Logger2.log("ignore handGetPenRTC payloadDataLength<8");
            return;
        }
        byte payloadLength = penData[2];
        if (payloadDataLength < payloadLength + 4) {
            Logger2.log("ignore handGetPenRTC payloadDataLength<payloadLength+4");
            return;
        }
        int i = 3;
        long timeLor = (long) (penData[i++] & 0xFF);
        long timeOne = (long) (penData[i++] & 0xFF) << 8;
        long timeTwo = (long) (penData[i++] & 0xFF) << 16;
        long timeThree = (penData[i++] & 0xFF) << 24;
        strokeTime = (timeThree + timeTwo + timeOne + timeLor) * 1000;

        try {
            long baseTime = dateFormat.parse("2018-01-01 00:00:00 000").getTime();
            strokeTime += baseTime;
            penListener.onPenTime(strokeTime);
            String formatTime = dateFormat.format(new Date(strokeTime));
            Logger2.log("handleCoordDataV1: get formatTime" + formatTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the upgrade packages and the write queue, then drops the shared instance so
     * getInstance builds a new controller. This object keeps its device and callbacks. Returns the
     * result of stopping notifications, or false when no pen was bound.
     */
    public boolean resetConnection() {
        isResetting = false;
        if (firmwarePackages != null) {
            firmwarePackages.clear();
        }
        if (writeQueue != null) {
            writeQueue.clear();
            // With writeQueue null, the queueing step drops frames posted later, and isReady
            // returns false.
            writeQueue = null;
        }

        instance = null;

        return bleDevice != null && BleManager.getInstance().stopNotify(bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Restarts the pen's reports with the frames sent when its notifications came on.
     */
    public void resume() {
        sendFrame0214();
        sendFrame0218();
    }

    /**
     * A pen is bound and the controller was not reset since.
     */
    public boolean isReady() {
        return bleDevice != null && writeQueue != null;
    }

    public PenDataListener getPenListener() {
        return penListener;
    }

    /**
     * Runs the write pipeline and the upgrade reconnect on the main looper. Each message kind is
     * one step, and steps chain by posting further messages.
     */
    public class PenMessageHandler extends Handler {

        public PenMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            String currentData;
            String waitSendData;
            switch (msg.what) {
                // Forwards a frame to the write step unless a resend reply is awaited.
                case MSG_WRITE_PENDING:
                    if (isWaitingReply) {
                        return;
                    }
                    waitSendData = (String) msg.obj;

                    Message message = Message.obtain();
                    message.what = MSG_WRITE_RESPONSE;
                    message.obj = waitSendData;

                    sendMessageDelayed(message, 1);

                    break;
                case MSG_WRITE_WHAT:
                    waitSendData = (String) msg.obj;
                    // Frames posted after resetConnection are dropped here, because writeQueue is
                    // null.
                    if (writeQueue != null) {
                        writeQueue.add(waitSendData);
                        Logger2.log("onWrite add :" + waitSendData);
                        //队列中只有当前一条时立即发送，其余在写成功回调中依次发送
                        if (writeQueue.size() == 1) {
                            Message writeMessage = Message.obtain();
                            writeMessage.what = MSG_WRITE_RESPONSE;
                            writeMessage.obj = waitSendData;
                            sendMessageDelayed(writeMessage, 1);
                        }
                    }

                    break;
                // Writes one frame to the pen's write characteristic. writeCallback then removes
                // it from writeQueue or schedules it again.
                case MSG_WRITE_RESPONSE:
                    currentData = (String) msg.obj;

                    BleManager.getInstance().write(bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff3-0000-1000-8000-00805f9b34fb",
                            PenUtils.hexToBytes(currentData), writeCallback);
                    // Writing a 0242 frame ends the wait set by a resend request.
                    if (currentData.startsWith("0242")) {
                        isWaitingReply = false;
                        Message message0 = Message.obtain();
                        message0.what = MSG_WRITE_PENDING;
                        message0.obj = currentData;
                    }

                    break;
                case MSG_NOTIFY_WHAT:
                    String notifyLog = "MSG_NOTIFY_WHAT: " + System.currentTimeMillis();
                    // Enables notifications on the notify characteristic. notifyCallback then
                    // sends the follow-up frames.
                    BleManager.getInstance().enableNotify(bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb", notifyCallback);


                    break;
                // Scan step of the upgrade reconnect. It does nothing once the upgrade flag is
                // cleared.
                case MSG_APP_IAP:
                    if (!isOtaUpgrading) {
                        return;
                    }
                    BleManager.getInstance().scan(new BleScanListener() {
                        @Override
                        public void onScanStarted(boolean success) {

                        }

                        @Override
                        public void onScanning(BleDevice device) {
                            // On a match the scan stops, and a connect follows 2 seconds later.
                            if (device.c().equals(deviceMac)) {
                                BleManager.getInstance().cancelScan();
                                Message message = Message.obtain();
                                message.what = MSG_CONNECT;
                                message.obj = device.c();
                                handler.sendMessageDelayed(message, 2000);
                                String scanLog = "onScanning and connecting: " + device.c();
                            }
                        }

                        @Override
                        public void onScanFinished(List<BleDevice> scanResultList) {
                            // A scan that ends without the pen retries after 500 ms, up to 3
                            // times; the fourth miss reports failure. For example, retryCount 3
                            // becomes 4, which is over 3, so no new scan is scheduled.
                            int size = scanResultList.size();
                            boolean isConnectSuccess = false;
                            for (int i = 0; i < size; i++) {
                                if (scanResultList.get(i).c().equals(deviceMac)) {
                                    isConnectSuccess = true;
                                }
                            }
                            if (!isConnectSuccess) {
                                retryCount += 1;
                                if (retryCount > 3) {
                                    upgradeCallback.log(2, "进入boot并重启重连失败");
                                } else {
                                    handler.sendEmptyMessageDelayed(MSG_APP_IAP, 500);
                                }
                            }
                        }
                    });
                    break;
                case MSG_CONNECT:
                    String penMac = (String) msg.obj;
                    String connectLog = "connecting : " + penMac;
                    if (penMac != null) {
                        BleManager.getInstance().connect(penMac, new BleGattCallback() {
                            @Override
                            public void handleDeviceState(BleDevice device, BleDeviceState exception) {
                                String penMac = device.c();
                                if (penMac.equals(deviceMac)) {
                                    String failLog = "onConnectFail: " + device.c();
                                    retryCount += 1;
                                    if (retryCount > 3) {
                                        upgradeCallback.log(2, "进入boot并重启重连失败");
                                    } else {
                                        handler.sendEmptyMessageDelayed(MSG_APP_IAP, 3000);
                                    }
                                }

                            }

                            @Override
                            public void onConnectionResult(boolean isSuccess, BleDevice device, BluetoothGatt gatt, int status) {
                                String disconnectLog = "onDisConnected: " + device.c();
                                if (device.c().equals(deviceMac) && isOtaUpgrading) {
                                    retryCount += 1;
                                    if (retryCount > 3) {
                                        upgradeCallback.log(2, "进入boot并重启重连失败");
                                    } else {
                                        handler.sendEmptyMessageDelayed(MSG_APP_IAP, 3000);
                                    }
                                }

                            }


                            @Override
                            public void release() {

                            }

                            @Override
                            public void handleConnectionState(BleDevice device, BluetoothGatt gatt, int status) {
                                String successLog = "onConnectSuccess: " + device.c() + "   --->" + System.currentTimeMillis();
                                if (penListener != null) {
                                    handler.sendEmptyMessageDelayed(MSG_NOTIFY_WHAT, 5000);
                                    isOtaUpgrading = true;
                                }
                            }
                        });
                    }

                    break;
            }

        }
    }
}
