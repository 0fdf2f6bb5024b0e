/*
 * Keeps one process-wide Bluetooth Low Energy link to a pen. writeCommand opens a GATT connection
 * under a timeout; the GATT callback then negotiates the MTU (247, then 151, then 23) and
 * discovers the service whose notify and write characteristics match the device model. It then
 * enables notifications and starts a ConnectedThread. Incoming notifications are queued by the
 * callback and drained by ConnectedThread into AFRawDevice.AFReceivedData, while outgoing data
 * goes through a WriteCharacteristicThread that splits it into MTU-sized writes and waits for each
 * write completion. Results return through the PenHost callbacks and are posted to the main-thread
 * uiHandler, which hands dots, messages and offline data to the registered listeners. penState is
 * shared by the callbacks, both threads and the public API; cleanupConnection and resetState bring
 * it back to idle, and when PenConstants.flagTwo is set every packet is also appended to a binary
 * trace file.
 */
package com.galvero.pen;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;
import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFDot;
import com.galvero.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class BTLEAdt implements PenManager {
    public static final boolean ENABLED = true;

    public static final int STATE_IDLE = 1;
    public static final int STATE_BONDING = 2;
    public static final int STATE_ESTABLISHED = 3;
    /**
     * Connection state code: 1 idle, 2 scanning, 3 established, 4 authorized, 5 connecting; codes
     * 4 and 5 are used as literals and have no named constant.
     */
    public int penState = 1;
    /**
     * Total space reported by the pen through onGetTotalSpace; it stays 0 until then, and
     * GetFlashCapacity substitutes PenConstants.firmwareCode for 0.
     */
    public long flashCapacity;
    /**
     * Set by GetFlashUsedAmount and cleared by onGetOfflineDotsCnt once the used amount has been
     * reported, so only one report follows each request.
     */
    public boolean usedAmountRequested;

    public boolean allowOffline = ENABLED;
    public String connectedMacAddress = null;
    public Context context;
    public BluetoothAdapter bluetoothAdapter = null;
    public BluetoothGatt bluetoothGatt = null;
    public BluetoothGattCharacteristic writeCharacteristic = null;
    public BufferedWriter logWriter;
    public BufferedOutputStream binaryOutputStream;
    /**
     * Negotiated ATT MTU; WriteCharacteristicThread sends at most mtuSize - 3 bytes per write.
     */
    public int mtuSize;
    /**
     * Index into MTU_SIZES of the MTU currently being requested; reset to 0 on each new
     * connection.
     */
    public int connectStep = 0;
    public ConnectedThread connectedThread;
    /**
     * 2 while a ConnectedThread built by onServicesDiscovered is serving the link, 0 after unbind;
     * getConnectionState2 reports it.
     */
    public int threadMode = 0;
    public HandlerThread workerThread;
    public WorkerHandler workerHandler;
    public Timer watchDogTimer;
    public TimerTask watchDogTask;
    public Timer connectTimer;
    public TimerTask connectTimeoutTask;
    public static final UUID CLIENT_CONFIG_UUID;
    public boolean isStopping;

    public PenTransport penStateListener;
    public PenDescriptor penInfo;

    public IAFPenMsgListener msgListener = null;
    public IAFPenDotListener dotListener = null;
    public IAFPenBLEDataListener bleDataListener = null;
    public IAFPenOfflineDataListener offlineDataListener = null;
    public String sppMacAddress = null;
    public String deviceName = null;
    public PenDescriptor connectedPenInfo;
    /**
     * Set from the flag passed to unbind and cleared by resetState.
     */
    public boolean connectingFlag = false;
    /**
     * Cleared when a chunk write fails on its fourth consecutive attempt, and set back to true by
     * resetState.
     */
    public boolean canReconnect = true;
    /**
     * While true, onConnectionStateChange ignores every callback; the connect timeout sets it and
     * writeCommand clears it before each new connectGatt.
     */
    public boolean connectionClosing = false;
    public ArrayList<Integer> pendingIndexes;
    public int pendingCount;
    /**
     * Bytes received since the last chunk write; it is printed in the write log line and then
     * zeroed.
     */
    public int bytesReceived = 0;
    /**
     * MTU sizes tried in order, from largest to smallest, when the pen rejects a request.
     */
    static public final int[] MTU_SIZES;
    static public BTLEAdt instance;

    static {
        // Standard Client Characteristic Configuration descriptor, written by enableNotification
        // to switch on notifications.
        CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
        MTU_SIZES = new int[]{247, 151, 23};
    }

    public BTLEAdt() {
        initialize();
    }

    /**
     * Reads eight bytes big-endian starting at startOffset, so data needs at least startOffset + 8
     * bytes. Each step shifts the running value left by 8 and ORs in the next unsigned byte; bytes
     * 00 00 00 00 00 00 01 02 give 258.
     */
    public static long readLong(byte[] data, int startOffset) {
        long val = 0;
        for (int i = startOffset; i < startOffset + 8; i++) {
            val = val << 8 | ((long) data[i] & 0xFF);
        }
        return val;
    }

    /**
     * Inverse of readLong: writes the low byte into the last slot and shifts right eight times, so
     * 258 becomes 00 00 00 00 00 00 01 02. writeBinaryLog uses it for the timestamp after each
     * record.
     */
    public static byte[] toBytes(long value) {
        byte[] data = new byte[8];
        for (int i = 7; i >= 0; i--) {
            data[i] = (byte) (value & 0xFF);
            value >>= 8;
        }
        return data;
    }

    /**
     * Runs on the main looper so listeners are always called on the UI thread. Message codes are 1
     * for a dot (from postDot), 2 for a PenMsg (from sendMsg) and 3 for an offline data bundle.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    AFDot dot = (AFDot) message.obj;
                    if (dotListener != null) {
                        dotListener.onReceiveDot(dot);
                        return;
                    }
                    break;
                case 2:
                    PenMsg msg = (PenMsg) message.obj;

                    // Messages built without an address are stamped with the address recorded when
                    // the pen was authorized.
                    if (msg.pen_mac_address == null || msg.pen_mac_address.length() == 0) {
                        msg.pen_mac_address = connectedMacAddress;
                    }
                    int penMsgType = msg.penMsgType;
                    if (penMsgType == 4 || penMsgType == 3) { // disconnected or connection failure
                        LogUtil.d("[BTAdt/mHandler] " + "PenMsgType.PEN_DISCONNECTED or PenMsgType.PEN_CONNECTION_FAILURE");
                    }
                    if (msgListener == null) {
                        return;
                    }
                    msgListener.onReceiveMessage(msg);
                    return;
                case 3:
                    // Unlike cases 1 and 2, this path calls offlineDataListener without a null
                    // check.
                    OfflineDataBundle offlineData = (OfflineDataBundle) message.obj;
                    offlineDataListener.offlineDataDidReceivePenData(offlineData.dots, offlineData.json);
                    break;
                default:
                    break;
            }
        }
    };
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Arrival time of the previous notification; -1 after each connect, so the first packet's
        // gap is very large and clears the samples.
        public long lastPacketTime = -1;
        // Sampling of gaps is paused until ts exceeds lastBatchTime + batchIntervalMs.
        public long lastBatchTime = 0;
        public int batchIntervalMs = 100;

        // Up to three recent inter-packet gaps in milliseconds; the list is recreated on every
        // STATE_CONNECTED.
        public ArrayList<Long> timestamps;

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] characteristicData = characteristic.getValue();
            // 20-byte packets made only of zeros are ignored
            boolean flag = false;
            if(characteristicData.length == 20){
                // The loop breaks at the first non-zero byte, so flag becomes true only when index
                // 19 is reached with every byte zero; a 20-byte packet ending in 01 still passes
                // through.
                for (int i = 0; i < characteristicData.length; ++i) {
                    if (characteristicData[i] != 0) break;
                    if (i +1 == characteristicData.length) flag = true;
                }
            }

            if(flag) return;

            long ts = System.currentTimeMillis();
            if(PenConstants.flagTwo) writeBinaryLog(characteristicData, 1, ts);
            // Gap in milliseconds since the previous packet.
            long timestamp =  ts - lastPacketTime;
            lastPacketTime = ts;
            // A pause longer than a second discards the samples, so an idle period never counts as
            // slow streaming.
            if(timestamp > 1000) {
                timestamps.clear();
            } else if((ts - lastBatchTime) > batchIntervalMs) {
                // raise the connection priority when packets arrive slower than expected
                if(timestamps.size() < 3) {
                    timestamps.add(timestamp);
                }else{
                    // The average is taken over exactly three gaps: with gaps 30, 40 and 50 ms it
                    // is 40, and priority is raised only if 40 exceeds PenUtils.currentBatchSize.
                    Long total = 0L;
                    for(Long t : timestamps) total += t;
                    float avg = (float)total / timestamps.size();
                    if (avg > PenUtils.currentBatchSize) {
                        requestHighPriority();
                        // Pushing lastBatchTime 100 ms into the future means no new gaps are
                        // sampled for about 200 ms after a priority request.
                        lastBatchTime = ts + batchIntervalMs;
                    }
                    timestamps.clear();
                }
            }
            bytesReceived += characteristicData.length;
            // The queue holds 128 packets; when it is full, put blocks this GATT callback thread
            // until ConnectedThread drains an entry.
            connectedThread.enqueueData(characteristicData);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Every completion wakes the writer, whatever the status.
            connectedThread.releaseWriteThread();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtil.e("onConnectionStatusChange status " + status + ", newStatue " + newState);
            super.onConnectionStateChange(gatt, status, newState);

            // Set by the connect timeout so that late callbacks from an abandoned attempt do not
            // touch the new state.
            if(connectionClosing) return;

            switch (newState) {
                case BluetoothProfile.STATE_DISCONNECTED:
                    // Reports state 2 to AFRawDevice before the thread, log files and GATT client
                    // are torn down.
                    AFRawDevice.AFDoState(PenUtils.sessionId, 2, null);
                    LogUtil.e("STATE_DISCONNECTED");
                    cleanupConnection();
                    resetState();
                    // resetState has already returned penState to idle, which writeCommand
                    // requires before it will start a new connectGatt; sendData retries with a
                    // 5000 ms timeout.
                    if(status == 133) {
                        sendData(penInfo); // reconnect to device
                        LogUtil.d("133"+"Disconnected");
                    }
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    // writeCommand passes penInfo.name to getRemoteDevice, so this compares the
                    // connected address with the requested one before copying the descriptor and
                    // preparing its cache directory.
                    if(gatt.getDevice().getAddress().equals(penInfo.name)) {
                        connectedPenInfo = new PenDescriptor(penInfo.name, penInfo.address, penInfo.namespace);
                        PenUtils.initCacheDir(connectedPenInfo.key);
                    }
                    lastPacketTime = -1;
                    lastBatchTime = 0;
                    bluetoothGatt = gatt;
                    timestamps = new ArrayList<>();
                    LogUtil.e("STATE_CONNECTED");
                    // MTU negotiation always starts at the first entry, 247.
                    connectStep = 0;
                    mtuSize = MTU_SIZES[connectStep];
                    // requestMtu exists only from API 21, so older devices go straight to service
                    // discovery.
                    if (Build.VERSION.SDK_INT >= 21) {
                        gatt.requestMtu(mtuSize);
                    } else {
                        gatt.discoverServices();
                    }
                    AFRawDevice.AFDoState(PenUtils.sessionId, 1, null);
                    sendMsg(new PenMsg(13));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            LogUtil.d("call onDescriptorRead");
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            LogUtil.d("call onDescriptorWrite status : "+status);
            LogUtil.d("found service v2");
            // The descriptor write is the one issued by enableNotification during service
            // discovery; its completion tells the packet processor of the ConnectedThread started
            // there that the link is ready.
            flushPacketProcessor();
        }

        @Override
        @TargetApi(21)
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            LogUtil.d("onMtuChanged " + mtuSize + " " + mtu + " " + status);
            // A successful MTU change stores the negotiated mtu and leads on to service discovery.
            // A failed request retries with the next smaller size; at the last size, service
            // discovery starts directly. Write chunking uses mtuSize.
            if (status == 0) {
                mtuSize = mtu;
                gatt.discoverServices();
            } else if (++connectStep < MTU_SIZES.length - 1) {
                mtuSize = MTU_SIZES[connectStep];
                gatt.requestMtu(mtuSize);
            } else {
                mtuSize = MTU_SIZES[MTU_SIZES.length - 1];
                gatt.discoverServices();
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            LogUtil.d("call onReadRemoteRssi");
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            LogUtil.d("call onREliableWriteCompleted");
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Status 0 is BluetoothGatt.GATT_SUCCESS; on any other status nothing is set up and
            // the connect timeout is left to fire.
            if (status == 0) {
                List<BluetoothGattService> gattServices = gatt.getServices();
                for (BluetoothGattService gattService : gattServices) {
                    if (gattService == null) {
                        LogUtil.d("cannot find service");
                        disconnect();
                    } else {
                        // The device model for the connected pen's namespace supplies candidate
                        // UUID strings; secondList and thirdList are read as parallel lists, entry
                        // i giving the notify UUID and the write UUID of one candidate pair.
                        DeviceModel deviceModel = DPenCtrl.getInstance().deviceModels.get(connectedPenInfo.namespace);
                        for (int i = 0; i < deviceModel.secondList.size(); ++i) {
                            String canWrite = deviceModel.thirdList.get(i);
                            String canRead = deviceModel.secondList.get(i);
                            int notifyIndex = -1;
                            for (int j = 0; j < gattService.getCharacteristics().size(); ++j) {
                                BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristics().get(j);
                                String uuid = gattCharacteristic.getUuid().toString();
                                // The first characteristic that both supports notify and has the
                                // listed UUID is chosen.
                                if (PenUtils.canNotify(gattCharacteristic) && uuid.equals(canRead)) {
                                    notifyIndex = j;
                                    break;
                                }
                            }
                            int writeIndex = -1;
                            for (int j = 0; j < gattService.getCharacteristics().size(); ++j) {
                                BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristics().get(j);
                                String uuid = gattCharacteristic.getUuid().toString();
                                // Either write mode is accepted; type records 2 for
                                // write-without-response and 1 for plain write.
                                if ((PenUtils.canWriteNoResponse(gattCharacteristic) || PenUtils.canWrite(gattCharacteristic)) && uuid.equals(canWrite)) {
                                    if(PenUtils.canWriteNoResponse(gattCharacteristic)) {
                                        connectedPenInfo.type = 2;
                                    }else{
                                        connectedPenInfo.type = 1;
                                    }
                                    writeIndex = j;
                                    break;
                                }
                            }

                            // A pair is used only when both characteristics were found in this
                            // same service; otherwise the next pair is tried.
                            if(notifyIndex != -1 && writeIndex != -1) {
                                writeCharacteristic = gattService.getCharacteristics().get(writeIndex);
                                enableNotification(gattService.getCharacteristics().get(notifyIndex), true);
                                threadMode = 2;
                                connectedThread = new ConnectedThread(threadMode);
                                connectedThread.start();
                                // This break leaves only the pair loop, so the loop over services
                                // goes on to the next service.
                                break;
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * callers from each constructing one.
     */
    public static BTLEAdt getInstance() {
        if (instance == null) {
            synchronized (BTLEAdt.class) {
                if (instance == null) {
                    instance = new BTLEAdt();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the worker HandlerThread and returns whether the device has a Bluetooth adapter; the
     * constructor does not use the result.
     */
    private boolean initialize() {
        this.isStopping = false;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        this.workerThread = new HandlerThread("AsyncQueryWorker");
        this.workerThread.start();

        // getLooper waits until the started HandlerThread has prepared its looper, so
        // workerHandler is bound to a live queue.
        Looper looper = this.workerThread.getLooper();
        this.workerHandler = new WorkerHandler(looper);

        return this.bluetoothAdapter != null;
    }

    /**
     * Handles work off the main thread: code 1 repeats the MTU request with the current mtuSize
     * while a GATT client exists, and code 3 delivers offline data on the worker thread.
     */
    public class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (bluetoothGatt != null) {
                        bluetoothGatt.requestMtu(mtuSize);
                        return;
                    }
                    break;
                case 3:
                    OfflineDataBundle bundle = (OfflineDataBundle) msg.obj;
                    offlineDataListener.offlineDataDidReceivePenData(bundle.dots, bundle.json);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Owns one link's inbound queue, its writer thread and, in mode 2, a RawPenDevice packet
     * processor, and acts as the PenHost that the processor calls back into.
     */
    public class ConnectedThread extends Thread implements PenHost {
        public boolean running = false;
        public ArrayBlockingQueue<byte[]> dataQueue = null;
        public PenBase packetProcessor;
        public String macAddress;
        public String sppMacAddress;
        public WriteCharacteristicThread writeThread;

        public ConnectedThread(int threadMode) {
            // Bounded to 128 entries; both enqueueData and stopRunning block when it is full.
            this.dataQueue = new ArrayBlockingQueue<>(128);
            this.writeThread = new WriteCharacteristicThread();
            this.writeThread.start();

            this.dataQueue.clear();

            this.macAddress = connectedMacAddress;
            this.sppMacAddress = BTLEAdt.this.sppMacAddress;

            if (context != null) {
                try {
                    String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                }
            }
            if (threadMode == 2) {
                this.packetProcessor = new RawPenDevice(this);
            }
            allowOffline = ENABLED;
            this.running = ENABLED;
        }

        /**
         * Blocks on take until a packet or the empty marker from stopRunning arrives. The marker
         * is also passed on with length 0 before the running check ends the loop.
         */
        private void processQueue() {
            byte[] data = null;
            while(running) {
                synchronized (this.dataQueue) {
                    try {
                        data = dataQueue.take();
                        // Every packet goes to AFRawDevice under PenUtils.macAddress, not under
                        // this thread's macAddress.
                        AFRawDevice.AFReceivedData(PenUtils.macAddress, data.length, data);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public boolean getAllowOffline() {
            return allowOffline;
        }

        /**
         * Feeds bytes as if they had arrived over the air, through the same queue and checks as
         * notifications.
         */
        public void manuallyInput(byte[] bArr) {
            enqueueData(bArr);
        }

        /**
         * Queues bytes for the writer directly, with no copy and without the GATT checks that
         * write(DataChunk) applies; a zero-length array would be taken as the writer's stop marker
         * and skipped.
         */
        public void manuallyWrite(byte[] bArr) {
            try {
                this.writeThread.queue.put(bArr);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean getIsEstablished() {
            // Counts both established (3) and authorized (4) as established.
            return BTLEAdt.this.penState == 3 || BTLEAdt.this.penState == 4;
        }

        @Override
        public String getMacAddress() {
            return this.macAddress;
        }

        public PenBase getPacketProcessor() {
            return this.packetProcessor;
        }

        public String getSPPMacAddress() {
            return this.sppMacAddress;
        }

        @Override
        public boolean isReqUsedAmount() {
            return usedAmountRequested;
        }

        @Override
        public void onAuthorized() {
            setStateAuthorized();
        }

        @Override
        public void onCreateDot(AFDot dot) {
            postDot(dot);
        }

        @Override
        public void onCreateMsg(PenMsg msg) {
            BTLEAdt.this.sendMsg(msg);
        }

        @Override
        public void onCreateOfflineData(OfflineDataBundle bundle) {
            notifyOfflineData(bundle);
        }

        @Override
        public void onEstablished() {
            setStateEstablished();
        }

        @Override
        public void onGetFWVer() {
        }

        @Override
        public void onGetOfflineDotsCnt() {
            // Before authorization this result triggers release2; once authorized it answers a
            // pending GetFlashUsedAmount.
            if (BTLEAdt.this.penState != 4) {
                BTLEAdt.this.release2();
            } else if (usedAmountRequested) {
                // While flashCapacity is below the offset, the request stays pending and this call
                // reports nothing.
                if (flashCapacity < getPacketProcessor().dotsMemoryOffset) return;
                usedAmountRequested = false;
                JSONObject jSONObject = new JSONObject();
                try {
                    // The offset is multiplied by 8 before reporting: an offset of 1000 is sent as
                    // 8000.
                    jSONObject.put("LONG_FLASH_USED", getPacketProcessor().dotsMemoryOffset * 8);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onCreateMsg(new PenMsg(10, jSONObject));
            }
        }

        @Override
        public void onGetTotalSpace(int totalSpace) {
            // Stored so that the check above can compare against it.
            flashCapacity = totalSpace;
        }

        public void releaseWriteThread() {
            this.writeThread.release();
        }

        @Override
        public void run() {
            LogUtil.d("[BTAdt/ConnectedThread] " + "STARTED");

            // Names the thread so it can be told apart in thread dumps and logs.
            setName("ConnectionThread");

            // When processing ends, state 5 means a new connection attempt has already started, so
            // resetState is skipped to leave that attempt's state alone.
            if(this.running) processQueue();
            // This runs once processing ends, unless a new connection attempt (state 5) has
            // already begun. The disconnect message is sent only if the pen was
            // authorized (state 4), and the reconnect flags are reset.
            if (BTLEAdt.this.penState != 5) resetState();
        }

        /**
         * Order matters: the writer is stopped first, then the processor is reset, then running is
         * cleared before the empty marker is queued, so the woken take sees running false and
         * processQueue returns.
         */
        public void stopRunning() {
            LogUtil.d("[BTAdt/ConnectedThread] stopRunning()");

            if (this.writeThread != null) {
                this.writeThread.stopRunning();
                writeThread = null;
            }

            if (this.packetProcessor != null) {
                ((RawPenDevice) packetProcessor).onReset();
            }

            this.running = false;

            try {
                // put is used because enqueueData drops empty arrays and could not deliver this
                // marker.
                this.dataQueue.put(new byte[0]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void unbind() {
            unbind(false);
        }

        /**
         * Disconnects the GATT link and stops both threads; the rest of the cleanup follows when
         * the STATE_DISCONNECTED callback runs.
         */
        @Override
        public void unbind(boolean flag) {
            connectingFlag = flag;
            threadMode = 0;
            BTLEAdt.this.disconnect();
            stopRunning();
        }

        @Override
        public void write(DataChunk dataChunk) {
            if (this.writeThread != null) {
                this.writeThread.write(dataChunk);
            }
        }

        /**
         * Null and empty arrays are dropped, so only stopRunning can queue the empty marker.
         */
        public void enqueueData(byte[] bArr) {
            if (bArr != null && bArr.length != 0) {
                try {
                    this.dataQueue.put(bArr);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends queued byte arrays one MTU-sized chunk at a time and waits for onCharacteristicWrite
     * before each next chunk.
     */
    public class WriteCharacteristicThread extends Thread {
        /**
         * Position in currentData of the next chunk to send.
         */
        public int offset = 0;
        /**
         * True while currentData still has chunks left, or while a failed chunk is waiting to be
         * resent; when false, the next call takes a new array from the queue.
         */
        public boolean writeContinues = false;
        public byte[] currentData;
        public ArrayBlockingQueue<byte[]> queue = null;
        public boolean running;
        public int retryCount;

        public WriteCharacteristicThread() {
            this.queue = new ArrayBlockingQueue<>(128);
            this.running = ENABLED;
            this.retryCount = 0;
        }

        private void writeNextChunk() {
            int byteCount;
            byte[] _data = null;
            // With no GATT client or write characteristic nothing is taken or sent, and run calls
            // this method again.
            if (bluetoothGatt != null && writeCharacteristic != null) {
                if(!this.writeContinues) {
                    try {
                        this.currentData = this.queue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        this.currentData = null;
                    }
                    // The empty array queued by stopRunning ends up here and returns without
                    // writing.
                    if (this.currentData == null || this.currentData.length == 0) return;
                    this.offset = 0;
                    this.writeContinues = ENABLED;
                }
                // split the data into chunks of MTU - 3 bytes
                if ((this.offset + mtuSize) - 3 < this.currentData.length) {
                    // With mtuSize 247 each chunk holds 244 bytes: a 600-byte array goes out as
                    // 244 bytes from offset 0, 244 from offset 244, and the remaining 112 from
                    // offset 488, which clears writeContinues.
                    byteCount = mtuSize - 3;
                } else {
                    byteCount = this.currentData.length - this.offset;
                    this.writeContinues = false;
                }
                _data = new byte[byteCount];
                System.arraycopy(this.currentData, this.offset, _data, 0, byteCount);
                // The chunk is set on the shared characteristic before the write call so that the
                // write sends exactly these bytes.
                writeCharacteristic.setValue(_data);
                if(PenConstants.flagTwo) {
                    long ts = System.currentTimeMillis();
                    writeBinaryLog(_data, 2, ts);
                }
                // The write and the wait share this monitor, so release from onCharacteristicWrite
                // cannot notify before wait has started and the wake-up is not lost.
                synchronized (this) {
                    boolean result = bluetoothGatt.writeCharacteristic(writeCharacteristic);
                    LogUtil.e("write result : " + result + ", size check : " + byteCount + ", writeContinues=" + this.writeContinues + ", c=" + bytesReceived);
                    bytesReceived = 0;
                    if (result) {
                        this.offset += byteCount;
                        this.retryCount = 0;
                        // wait until onCharacteristicWrite or stopRunning releases this thread
                        try {
                            // Once running is false, no wait happens, so a stop cannot leave this
                            // thread blocked.
                            if (this.running) wait();
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        // retryCount counts consecutive failures: it reads 0, 1 and 2 on the first
                        // three, and the fourth failure, seen with retryCount 3, disables
                        // reconnect and unbinds with flag true. A success resets it to 0.
                        if (this.retryCount >= 3) {
                            canReconnect = false;
                            connectedThread.unbind(ENABLED);
                        }
                        sleepMillis(10);
                        this.retryCount++;
                        // Setting writeContinues again means the next pass rebuilds the same chunk
                        // from the unchanged offset, even if it was the last one.
                        this.writeContinues = ENABLED;
                    }
                }
            }
        }

        private void sleepMillis(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Wakes the wait in writeNextChunk; it is called by onCharacteristicWrite through
         * ConnectedThread and by stopRunning.
         */
        public void release() {
            synchronized (this) {
                notify();
            }
        }

        @Override
        public void run() {
            while (this.running) {
                writeNextChunk();
            }
        }

        /**
         * Clears running first, then queues an empty array to unblock a pending take, then
         * notifies to end a pending wait, so the thread stops whichever way it is blocked.
         */
        public void stopRunning() {
            this.running = false;
            try {
                this.queue.put(new byte[0]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            release();
        }

        /**
         * Returns true once a copy is queued while a write characteristic exists; the copy keeps
         * later changes to the caller's array out of the queued data.
         */
        public boolean write(DataChunk dataChunk) {
            if (bluetoothGatt != null && writeCharacteristic != null) {
                byte[] data = dataChunk.data;
                byte[] copy = new byte[data.length];
                System.arraycopy(data, 0, copy, 0, data.length);
                try {
                    this.queue.put(copy);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return ENABLED;
            }
            // With no GATT link, flagOne routes the bytes to the BLE data listener instead, yet
            // the method still returns false.
            if(PenConstants.flagOne && getBleDataListener() != null) {
                byte[] data = dataChunk.data;
                byte[] copy = new byte[data.length];
                System.arraycopy(data, 0, copy, 0, data.length);
                getBleDataListener().DataToPen(copy);
            }
            return false;
        }
    }

    public void notifyPenInfo() {
        sendMessage(this.penInfo);
    }

    /**
     * Logs the current batch size as a one-byte type 4 record, then requests BluetoothGatt's high
     * connection priority (1) on API 21 and above; the result is always 0.
     */
    public int requestHighPriority() {
        if (Build.VERSION.SDK_INT >= 21) {
            byte[] data = new byte[1];
            data[0] = (byte) PenUtils.currentBatchSize;
            if(PenConstants.flagTwo) {
                long ts = System.currentTimeMillis();
                writeBinaryLog(data, 4, ts);
            }
            bluetoothGatt.requestConnectionPriority(1);
        }
        return 0;
    }

    @Override
    public long GetFlashCapacity() {
        // 0 means the pen has not reported its total space yet, so the firmware constant is used
        // in its place.
        if (flashCapacity == 0) {
            flashCapacity = PenConstants.firmwareCode;
        }
        return flashCapacity;
    }

    @Override
    public void GetFlashUsedAmount() {
        // The flag is set before the request so that onGetOfflineDotsCnt knows to report the used
        // amount when the count arrives.
        usedAmountRequested = ENABLED;
        requestOfflineDataInfo();
    }

    /**
     * Starts a GATT connection to penInfo.name and returns 0, or a negative code after sending a
     * failure message: -1 for no adapter or no address, -2 if already authorized, -3 if connected
     * but neither idle nor authorized, -4 for no device, -5 for a non-LE device, -6 if not idle.
     * Being synchronized, it cannot run alongside the other synchronized connect methods.
     */
    @Override
    public synchronized int writeCommand(PenDescriptor penInfo, int timeout) {
        String macAddress = penInfo.name;
        LogUtil.e("connectToDevice id:" + Thread.currentThread().getId());
        if (bluetoothAdapter == null || macAddress == null) {
            PenMsg penMsg = new PenMsg(3);
            penMsg.pen_mac_address = macAddress;
            sendMsg(penMsg);
            return -1;
        }

        // 2 is BluetoothProfile.STATE_CONNECTED; when there is no GATT client, getConnectionState3
        // sets the state to idle and returns 0, so a stale non-idle state does not block the idle
        // check below.
        if(this.getConnectionState3() == 2) {
            if(this.penState == 4) {
                PenMsg penMsg = new PenMsg(6);
                penMsg.pen_mac_address = macAddress;
                sendMsg(penMsg);
                return -2;
            }else if(this.penState != 1) {
                return -3;
            }
        }

        BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(macAddress);
        if (device == null) {
            LogUtil.w("Device not found.  Unable to connect.");
            PenMsg penMsg = new PenMsg(3);
            penMsg.pen_mac_address = macAddress;
            sendMsg(penMsg);
            return -4;
        } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
            // Only an idle adapter starts a connection; any other state falls through to the
            // failure message with -6.
            if (this.penState == STATE_IDLE) {
                this.penInfo = penInfo;
                setStateConnecting();
                sendMsg(new PenMsg(1));
                this.deviceName = device.getName();
                if (this.connectTimer != null) {
                    this.connectTimer.cancel();
                }
                this.connectTimer = new Timer();
                // On timeout the link is abandoned: connectionClosing silences later callbacks,
                // the state goes idle and the GATT client is closed. setStateAuthorized cancels
                // this timer when the pen authorizes in time.
                this.connectTimeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        connectionClosing = true;
                        LogUtil.d("Run WatchDot : connect failed");
                        BTLEAdt.this.setStateIdle();
                        BTLEAdt.this.cleanupConnection();
                        BTLEAdt.this.sendMsg(new PenMsg(176));
                    }
                };
                // Cleared before connectGatt so that callbacks from this new attempt are handled.
                this.connectionClosing = false;
                // From API 23 the LE transport is forced; autoConnect is false in both branches.
                if (Build.VERSION.SDK_INT >= 23) {
                    LogUtil.e("call connectGatt");
                    this.bluetoothGatt = device.connectGatt(context, false, gattCallback, 2); // 2 = BluetoothDevice.TRANSPORT_LE
                } else {
                    this.bluetoothGatt = device.connectGatt(context, false, gattCallback);
                }
                try {
                    this.connectTimer.schedule(this.connectTimeoutTask, timeout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.d("Trying to create a new connection.");
                return 0;
            }

            PenMsg penMsg = new PenMsg(3);
            penMsg.pen_mac_address = macAddress;
            sendMsg(penMsg);
            return -6;
        } else {
            LogUtil.w("MacAddress is not Bluetooth LE Type");
            PenMsg penMsg = new PenMsg(3);
            penMsg.pen_mac_address = macAddress;
            sendMsg(penMsg);
            return -5;
        }
    }

    /**
     * Returns the packet processor's pen type, and only while established or authorized; otherwise
     * null.
     */
    @Override
    public String getDeviceAddress() {
        if (!isEstablished()) {
            return null;
        }
        return ((RawPenDevice) this.connectedThread.getPacketProcessor()).getPenType();
    }

    @Override
    public void setDevice(PenTransport listener) {
        this.penStateListener = listener;
    }

    /**
     * Posts the message for the main thread; type 14 also tears down the connection at once on the
     * calling thread.
     */
    public void sendMsg(PenMsg msg) {
        uiHandler.obtainMessage(2, msg).sendToTarget();
        if(msg.penMsgType == 14) {
            cleanupConnection();
        }
    }

    public void setSppMacAddress(String macAddress) {
        this.sppMacAddress = macAddress;
    }

    /**
     * Appends one record to the binary trace: a 4-byte header from buildCommandBytes, the payload,
     * then the 8-byte big-endian timestamp, so a 20-byte packet adds 32 bytes. Types used are 1
     * received, 2 written and 4 priority request.
     */
    public void writeBinaryLog(byte[] data, int type, long timestamp) {
        // Nothing is logged without a ConnectedThread, which also ensures connectedPenInfo was set
        // by the connection that created it.
        if(this.connectedThread == null) return;
        if (data != null && data.length != 0) {
            synchronized (this) {
                try {
                    if (this.binaryOutputStream == null) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                        // The file name uses the pen name with colons removed and the local time
                        // to the second; an existing file of that name is replaced.
                        String fileName = "bcmd_" + this.connectedPenInfo.name.replace(":", "") + "_" + format.format(new Date()) + ".bin";
                        String fullLogFilePath = context.getExternalFilesDir("") + "/" + fileName;

                        File cacheFile = new File(fullLogFilePath);
                        if (cacheFile.exists()) cacheFile.delete();
                        cacheFile.createNewFile();

                        this.binaryOutputStream = new BufferedOutputStream(new FileOutputStream(cacheFile));
                        // The first record is written into the freshly opened stream;
                        // cleanupConnection closes and nulls the stream, so each connection gets
                        // its own file.
                        byte[] commandBytes = this.buildCommandBytes(type, data.length);
                        this.binaryOutputStream.write(commandBytes);
                        binaryOutputStream.write(data);
                        byte[] time = toBytes(timestamp);
                        binaryOutputStream.write(time);
                        return;
                    }

                    byte[] commandBytes = this.buildCommandBytes(type, data.length);
                    this.binaryOutputStream.write(commandBytes);
                    binaryOutputStream.write(data);
                    byte[] time = toBytes(timestamp);
                    binaryOutputStream.write(time);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public synchronized boolean sendMessage(PenDescriptor penInfo) {
        return sendData(penInfo) == 0;
    }

    /**
     * Builds the 4-byte record header: two fixed bytes, a type marker, then the payload length
     * cast to a byte for types 1 and 2, or 1 for types 3 and 4. Any other type leaves the last two
     * bytes 0.
     */
    public byte[] buildCommandBytes(int cmd, int value) {
        byte[] data = new byte[4];

        data[0] = (byte) 171;
        data[1] = (byte) 186;
        if(cmd == 1) { // received data
            data[2] = (byte) -5;
            data[3] = (byte) value;
        }else if(cmd == 2) { // written data
            data[2] = (byte) -4;
            data[3] = (byte) value;
        }else if(cmd == 3) {
            data[2] = (byte) -3;
            data[3] = (byte) 1;
        }else if(cmd == 4) { // connection priority request
            data[2] = (byte) -2;
            data[3] = (byte) 1;
        }

        return data;
    }

    @Override
    public String getDeviceName() { return deviceName; }

    /**
     * Sends message type 5 with the descriptor's key and address; a JSON failure is printed and
     * the message goes out with whatever was added.
     */
    @Override
    public synchronized void sendCommand(PenDescriptor info) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("STRING_PEN_MAC_ADDRESS", info.key);
            bundle.put("STRING_DEVICE_NAME", info.address);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        sendMsg(new PenMsg(5, bundle));
    }

    /**
     * Calls BluetoothDevice's hidden removeBond method by reflection.
     */
    public boolean removeBond(String bluetoothAddress) {
        boolean bonded = false;
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(bluetoothAddress);
        try {
            device
                    .getClass()
                    .getMethod("removeBond", (Class[]) null)
                    .invoke(device, (Object[]) null);

            // true only means the reflective call did not throw; the boolean that removeBond
            // itself returns is not checked.
            bonded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bonded;
    }

    /**
     * Connects with a fixed 5000 ms timeout.
     */
    @Override
    public synchronized int sendData(PenDescriptor penInfo) {
        return writeCommand(penInfo, 5000);
    }

    /**
     * Returns connectedMacAddress only while scanning, connecting or established (2, 5 or 3), and
     * null when idle or authorized.
     */
    @Override
    public String getFirmwareVersion() {
        LogUtil.d("getConnectingDevice status=" + this.penState);
        return (this.penState == 5 || this.penState == 2 || penState == 3/*established state*/) ? this.connectedMacAddress : null;
    }

    /**
     * Sends action 5 to AFRawDevice, only while a ConnectedThread exists.
     */
    @Override
    public void release2() {
        if (this.connectedThread != null) {
            AFRawDevice.AFDoAction(PenUtils.macAddress, 5, null);
        }
    }

    /**
     * Only asks the stack to disconnect; resources are released later in the STATE_DISCONNECTED
     * callback. Returns -1 when there is no adapter or GATT client.
     */
    @Override
    public int disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return -1;
        }
        LogUtil.e("mBluetoothGatt.disconnect");
        bluetoothGatt.disconnect();
        sendMsg(new PenMsg(15));
        return 0;
    }

    @Override
    public int getBatteryLevel() {
        return this.penState;
    }

    @Override
    public Context getContextValue() {
        return this.context;
    }

    /**
     * Established (3) and authorized (4) both count.
     */
    @Override
    public boolean isEstablished() {
        return this.penState == 4 || this.penState == 3;
    }

    /**
     * The device name is read only when the GATT profile reports connected, which also rules out a
     * null bluetoothGatt.
     */
    @Override
    public String getConnectedDevice() {
        return (getConnectionState3() == 2) ? this.bluetoothGatt.getDevice().getName() : null;
    }

    @Override
    public IAFPenMsgListener getListener() {
        return this.msgListener;
    }

    @Override
    public IAFPenOfflineDataListener getOffLineDataListener() {
        return this.offlineDataListener;
    }

    @Override
    public IAFPenBLEDataListener getBleDataListener() {
        return this.bleDataListener;
    }

    @Override
    public String getConnectedMac() {
        return this.connectedMacAddress;
    }

    @Override
    public IAFPenDotListener getDotListenerValue() {
        return this.dotListener;
    }

    /**
     * 0 whenever no ConnectedThread exists, otherwise the mode it was started with.
     */
    @Override
    public int getConnectionState2() {
        return this.connectedThread == null ? 0 : this.threadMode;
    }

    /**
     * Empty hooks: cleanupConnection calls onDisconnectCleanup, and setStateAuthorized calls
     * onConnectCleanup on API 21 and above.
     */
    public void onDisconnectCleanup() { }

    public void onConnectCleanup() { }

    public String getSppMac() {
        return this.sppMacAddress;
    }

    /**
     * Each request method forwards a numbered action to AFRawDevice, only while a ConnectedThread
     * exists.
     */
    @Override
    public void requestBatInfo() {
        if (this.connectedThread != null) {
            AFRawDevice.AFDoAction(PenUtils.macAddress, 4, null);
        }
    }

    @Override
    public void requestDeleteOfflineData() {
        if (this.connectedThread != null) {
            AFRawDevice.AFDoAction(PenUtils.macAddress, 6, null);
        }
    }

    @Override
    public void requestFWVer() {
        if (connectedThread != null) AFRawDevice.AFDoAction(PenUtils.macAddress, 3, null);
    }

    @Override
    public void requestOfflineDataInfo() {
        if (this.connectedThread != null) {
            AFRawDevice.AFDoAction(PenUtils.macAddress, 7, null);
        }
    }

    /**
     * On success the batch size is raised to its maximum and high connection priority is requested
     * ahead of the offline transfer.
     */
    @Override
    public boolean requestOfflineDataWithRange(int sinceMs, long fromPageIndex) {
        boolean result = false;
        if (this.connectedThread != null) {
            result = this.connectedThread.getPacketProcessor().requestOfflineData(sinceMs, fromPageIndex);
            if(result) {
                PenUtils.currentBatchSize = PenUtils.maxBatchSize;
                requestHighPriority();
            }
        }
        return result;
    }

    /**
     * Asks BluetoothManager for the GATT profile (7) state of the current device. With no context
     * or GATT client it has the side effect of setting the state to idle and returns 0.
     */
    public synchronized int getConnectionState3() {
        if (getContextValue() != null && bluetoothGatt != null) {
            return ((BluetoothManager) getContextValue().getSystemService(Context.BLUETOOTH_SERVICE)).getConnectionState(this.bluetoothGatt.getDevice(), 7);
        }
        setStateIdle();
        return 0;
    }

    /**
     * With flagOne set and no link, registering a listener starts a mode 2 ConnectedThread with no
     * GATT client and marks it authorized, so bytes fed through manuallyInput are processed and
     * writes reach this listener.
     */
    @Override
    public void setBLEDataListener(IAFPenBLEDataListener iAFPenBLEDataListener) {
        this.bleDataListener = iAFPenBLEDataListener;
        if(getBleDataListener() != null && this.connectedThread == null && PenConstants.flagOne) {
            this.connectedThread = new ConnectedThread(2);
            this.connectedThread.start();
            this.connectedThread.onAuthorized();
        }
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setDotListener(IAFPenDotListener iAFPenDotListener) {
        this.dotListener = iAFPenDotListener;
    }

    @Override
    public void setListener(IAFPenMsgListener iAFPenMsgListener) {
        this.msgListener = iAFPenMsgListener;
    }

    @Override
    public void setOffLineDataListener(IAFPenOfflineDataListener iAFPenOfflineDataListener) {
        this.offlineDataListener = iAFPenOfflineDataListener;
    }

    /**
     * Enables notification locally, then writes the configuration descriptor to the pen;
     * completion arrives in onDescriptorWrite.
     */
    private void enableNotification(BluetoothGattCharacteristic bluetoothGattCharacteristic, boolean enable) {
        if (this.bluetoothAdapter != null && this.bluetoothGatt != null) {
            this.bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, enable);
            BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(CLIENT_CONFIG_UUID);
            int perm = bluetoothGattCharacteristic.getProperties();
            if ((perm & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            // The descriptor is written even when the characteristic has no notify property, in
            // which case its value is left as set before this call.
            this.bluetoothGatt.writeDescriptor(descriptor);
            return;
        }
        LogUtil.d("BluetoothAdapter not initialized");
    }

    /**
     * Requires the packet processor to be a RawPenDevice, which mode 2 guarantees.
     */
    private void flushPacketProcessor() {
        ((RawPenDevice) this.connectedThread.getPacketProcessor()).onServiceReady();
    }

    /**
     * Delivers on the calling thread rather than through uiHandler, and does nothing when no
     * listener is set.
     */
    private void notifyOfflineData(OfflineDataBundle mOfflineDataBundle) {
        if (this.offlineDataListener != null) {
           this.offlineDataListener.offlineDataDidReceivePenData(mOfflineDataBundle.dots, mOfflineDataBundle.json);
        }
    }
    /**
     * Dots cross to the main thread as code 1.
     */
    private void postDot(AFDot afDot) {
        this.uiHandler.obtainMessage(1, afDot).sendToTarget();
    }

    /**
     * Sets code 2, the value the constant named STATE_BONDING has.
     */
    private void setStateScanning() {
        this.penState = 2;
    }

    /**
     * Records the authorized address and cancels the connect timeout. The authorized message (2)
     * is sent only on entering state 4, so repeated calls do not repeat it.
     */
    private void setStateAuthorized() {
        if (penInfo != null) {
            this.connectedMacAddress = penInfo.key;
        }
        if (this.connectTimer != null) {
            this.connectTimer.cancel();
        }
        if (this.penState != 4) {
            if (Build.VERSION.SDK_INT >= 21) {
                onConnectCleanup();
            }
            sendMsg(new PenMsg(2));
        }
        this.penState = 4;
    }

    private void setStateEstablished() {
        this.penState = 3;
    }

    private void setStateConnecting() {
        this.penState = 5;
    }

    private void setStateIdle() {
        this.penState = 1;
    }

    /**
     * Sends the disconnected message (4) only when leaving the authorized state, then returns to
     * idle and restores both reconnect flags.
     */
    private void resetState(){
        this.isStopping = false;
        JSONObject bundle = new JSONObject();
        if (this.penState == 4) {
            sendMsg(new PenMsg(4, bundle));
        }
        setStateIdle();
        connectingFlag = false;
        canReconnect = true;
    }

    /**
     * Order: the log files are flushed and closed first, then the ConnectedThread and its writer
     * are stopped, then the GATT client is closed and dropped.
     */
    private void cleanupConnection() {
        if (this.logWriter != null) {
            try {
                logWriter.flush();
                logWriter.close();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
        if (this.binaryOutputStream != null) {
            try {
                binaryOutputStream.flush();
                binaryOutputStream.close();
                binaryOutputStream = null;
            } catch (IOException e){
                e.printStackTrace();
            }
        }

        // Runs even when no connection exists, since only the later steps are guarded.
        onDisconnectCleanup();
        if(this.connectedThread != null) {
            this.connectedThread.stopRunning();
            this.connectedThread = null;
        }
        // The GATT client may already be gone, for example after the connect timeout closed it.
        if (this.bluetoothGatt == null) return;

        this.bluetoothGatt.close();
        this.bluetoothGatt = null;
        this.pendingIndexes = null;
    }

}
