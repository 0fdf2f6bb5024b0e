/*
 * Runs a Bluetooth LE session with a digital pen and turns its notifications into dots for a
 * PenEventListener. Scanning, connecting and three chained notification writes lead to
 * onConnected; commands are serialized through commandQueue, and each request arms a 10-second
 * timeout that its reply cancels. Stroke and offline notifications are queued and drained by one
 * background thread in 10-byte packets. parseDotData keeps coordinate, counter and time state
 * across packets, filters stray points among each stroke's first dots and packs kept dots into
 * dotBuffer, which convertDot maps and tilt-corrects before dispatchDot marks pen down, move and
 * up.
 */
package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Implements the data, write and descriptor listener interfaces so the GATT callback objects
 * configured in connectDevice and writeDescriptor report straight back to this agent. One shared
 * instance is built by getInstance. Its fields are touched by the packet thread, by Runnables on
 * the main handler and by BLE callbacks, and much of the parsing state carries over from one
 * packet to the next, so packet order matters.
 */
public class PenCommAgent implements OnBleDataListener, OnBleWriteListener, OnBleDescriptorListener {
    /**
     * Static adapter used by the pre-API-21 scan path; startScan assigns it and stopScan and the
     * scan-timeout Runnable stop scanning through it.
     */
    public static BluetoothAdapter bluetoothAdapter;
    /**
     * Singleton slot filled once by getInstance; the constructor itself does not set it.
     */
    public static PenCommAgent instance;
    /**
     * Receiver of every pen event and timeout. It is static, so setPenListener replaces it for all
     * code, and most callbacks here use it without a null check.
     */
    public static PenEventListener penListener;
    /**
     * Upper-case MAC of the connected pen, set in onConnectSuccess. Every request method sends to
     * it, connectDevice refuses to reconnect to it, and clearConnectFailure and the disconnect
     * paths reset it to null.
     */
    public static String currentAddress;
    /**
     * Directory for FileLogger's raw packet logs, used only while saveRawData is true.
     */
    public static final String DATA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "";
    /**
     * When true, each 10-byte packet is also written as ten hex values to a log file, one file for
     * online and one for offline data.
     */
    public static boolean saveRawData = false;
    /**
     * Pen type shared as a static: it starts at 3, is applied to the tilt constants in the
     * constructor, is replaced by each pen-type reply, and is read by startPenStatusQuery to
     * decide whether to ask for the LED-enable setting (types 1 and 2 only).
     */
    public static int reType = 3;
    /**
     * True from an accepted pen-down dot in dispatchDot until the matching pen-up. convertDot
     * reads it to spot the first pressed dot of a stroke and re-anchor the tilt correction, and a
     * successful offline upload start clears it so the transfer begins with a pen-down.
     */
    public static boolean firstDot = false;
    /**
     * Hundredths part of the vertical tilt offset; together with tiltOffsetYInt it is subtracted
     * from each dot in convertDot, borrowing or carrying so the fraction stays in 0..99.
     */
    public int tiltOffsetYFrac;
    /**
     * Counter byte of the latest move dot; the hang branch counts how many counter steps have
     * passed since it, wrapping at 247.
     */
    public int moveCounter;
    /**
     * Counter byte of the latest hang dot, compared with moveCounter to get the step count in the
     * hang speed ratio.
     */
    public int hangCounter;
    /**
     * Absolute X anchor decoded from a header-254 type-1 packet. Relative packets under header 252
     * add or subtract an 8-bit offset to it, so every relative dot depends on the last anchor
     * seen.
     */
    public int baseX;
    /**
     * Horizontal tilt offset in dot units from calcTiltOffsetX; it is kept between dots and
     * recomputed only when convertDot decides the pen angle has settled at a new value.
     */
    public double tiltOffsetX;
    public int baseY;
    public double tiltOffsetY;
    /**
     * X fraction in 1/128 of a unit (0..127). When a dot is unpacked it is widened to hundredths
     * with *100/128, so 64 becomes 50.
     */
    public int fracX;
    public int fracY;
    /**
     * Counter of the move dot before latestCounter; set to -1 at each stroke start.
     */
    public int previousCounter;
    /**
     * prevX, curX and nextX (and their Y twins) hold float positions, integer part plus
     * fraction/128. The filter works on them: curX*2-prevX continues the last segment one step,
     * and nextX holds the incoming hang dot.
     */
    public float prevX;
    public int latestCounter;
    public float curX;
    /**
     * Counter steps between the last two move dots. When the counter did not grow it is taken as
     * wrapped at 247: latest 245 followed by 3 gives 3+247-245 = 5.
     */
    public int counterStep;
    public float nextX;
    public float prevY;
    public float curY;
    public float nextY;
    /**
     * Integer coordinate that the output stage packs into dotBuffer; together with fracX it is the
     * position the current packet finally emits, after any filter correction.
     */
    public int penX;
    public int penY;
    /**
     * Last corrected float position from a pen-up extrapolation or a speed correction; the emitted
     * value is its split into penX and fracX.
     */
    public float correctedX;
    /**
     * Tag of the last emitted dot; the page-mode relative branch checks it before accepting a
     * pressed dot.
     */
    public String lastDotTag;
    public float correctedY;
    /**
     * Raw bit groups of the page address, kept as separate fields. The low and high pieces come
     * from different bytes of a page-addressed anchor packet and are combined into sectionId,
     * ownerId, bookId and pageId.
     */
    public int sectionLow;
    public int ownerLow;
    public int bookLow;
    public int pageLow;
    public int sectionHigh;
    public int ownerHigh;
    public int bookHigh;
    public int pageHigh;
    /**
     * Per-MAC store of GATT connections and their callbacks; connection, write and descriptor code
     * here look them up by MAC, mostly upper-cased first.
     */
    public DeviceRegistry deviceRegistry;
    /**
     * Section number 0..3 built from two bits. It selects which of three bit layouts carries book,
     * page and base coordinates, and is packed with the book as sectionId*1024 + bookId.
     */
    public int sectionId;
    /**
     * GATT of the connection most recently opened or reused by connectDevice; connectTimeoutTask
     * acts only while it is non-null and then clears it.
     */
    public BluetoothGatt bluetoothGatt;
    public int ownerId;
    /**
     * Created by the first startScan call on API 21 or later and reused; later calls change its
     * listener and scan time through setters.
     */
    public BleScanner bleScanner;
    public int bookId;
    public int pageId;
    /**
     * Number of live points in the historyX/historyY window, 1 to 4. The move branch appends at
     * index pointCount-1, and the analysis paths shrink it back to 2 or 3 after dropping or
     * sliding points.
     */
    public int pointCount;
    /**
     * Base coordinates recorded at the first page-mode relative dot after each new anchor. At the
     * next stroke start they tell whether the pen is still near the previous stroke (within 127
     * units on both axes).
     */
    public int firstBaseX;
    public int firstBaseY;
    /**
     * heldX through heldTime keep one whole dot that the three-point window postponed instead of
     * emitting; it is written ahead of the current dot when skip is set and page addressing is on.
     */
    public int heldX;
    public int heldY;
    public int heldFracX;
    public int heldFracY;
    /**
     * Lazily created by writeData or a write-completion handler and reused for every later
     * command.
     */
    public BleWriteQueue writeQueue;
    public int heldPressure;
    public int heldAngle;
    public byte heldCounter;
    public long heldTime;
    /**
     * Turn angle in degrees (0..180) at the second of the first three dots, shared between the
     * steps of analyzeThreeDots and analyzeFourDots.
     */
    public int turnAngle;
    /**
     * Integer part of the horizontal tilt offset; convertDot subtracts it and tiltOffsetXFrac from
     * each dot.
     */
    public int tiltOffsetXInt;
    public int tiltOffsetXFrac;
    public int tiltOffsetYInt;
    /**
     * Chooses BleScanner (API 21 or later) over the older startLeScan callback; set in the
     * constructor.
     */
    public boolean useBleScan = true;
    /**
     * Receiver of results on the older scan path; leScanCallback forwards to it and startScan sets
     * it.
     */
    public BleScanner.OnScanResultListener scanListener = null;
    /**
     * Single worker that drains packetQueue; created and started in the constructor.
     */
    public Thread packetThread = null;
    /**
     * Last OID read from the pen; with sameOidCount it makes sure an OID is passed on only after
     * the same value arrives three times in a row.
     */
    public long lastOidValue = 0L;
    public int sameOidCount = 0;
    /**
     * Raw notification packets waiting for packetThread, in arrival order; cleared on disconnect,
     * connect failure, the final reconnect failure and a confirmed offline stop.
     */
    public ConcurrentLinkedQueue<ReceivedPacket> packetQueue = new ConcurrentLinkedQueue<>();
    /**
     * Commands waiting to be written. A non-empty queue means a write is in progress, so writeData
     * only appends; each write completion takes the next entry that has a payload.
     */
    public ConcurrentLinkedQueue<QueuedCommand> commandQueue = new ConcurrentLinkedQueue<>();
    public FlyPointFilter flyPointFilter = new FlyPointFilter();
    /**
     * Second-resolution format used to round the current time and to parse the reference date for
     * dot times and the phone-to-pen time difference.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Pen settings collected from the command replies; handed whole to onPenStatus when the status
     * query completes.
     */
    public ParsedData penStatus = new ParsedData();
    /**
     * Set to 20 by startPenStatusQuery and zeroed when the aggregated status is reported; with
     * awaitingStatus it gates the report in the LED reply.
     */
    public int statusQueryCount = 0;
    /**
     * Pressure sensitivity reported by the pen; scalePressure rescales raw pressure by it, and the
     * default 2 leaves pressure unchanged.
     */
    public byte sensitivityLevel = 2;
    /**
     * Expected number of 10-byte offline packets, from the offline-list reply (byte count / 10);
     * offlineProgress counts those received so far.
     */
    public int offlineTotal = 0;
    public int offlineProgress = 0;
    /**
     * tiltScale and tiltRotation are replaced per pen type by applyPenMode; the tilt offsets scale
     * by tiltScale and add tiltRotation degrees to the pen angle.
     */
    public double tiltScale = 2.9431;
    public int tiltRotation = 180;
    /**
     * Dot pitch divisors that turn the tilt offset into dot units.
     */
    public double dotPitchX = 1.524;
    public double dotPitchY = 1.524;
    /**
     * Angle the current tilt offsets were computed for, and the angle of the last accepted dot;
     * convertDot recomputes the offsets only when the angle is over 45 from the reference yet
     * within 5 of the last.
     */
    public int referenceAngle = 0;
    public int lastAngle = 0;
    /**
     * Set once a zero-pressure dot has been emitted for the current pressed stretch, so later
     * zero-pressure packets are not emitted again; a header-254 type-2 packet clears it.
     */
    public boolean penUpSent = false;
    /**
     * Counts zero-pressure page-mode pressure packets before a pen-up is emitted; 3 marks the
     * pen-up as done, and a type-2 packet resets it to 0.
     */
    public int upCount = 0;
    /**
     * Shared output buffer rebuilt for every emitted dot. Only its first 21 bytes are written
     * here, in either the cell layout or the page layout, and a stroke start may re-emit it as it
     * stands.
     */
    public byte[] dotBuffer = new byte[62];
    /**
     * Float coordinates of the point window analysed by the fly-point logic, up to four entries.
     */
    public float[] historyX = new float[4];
    public float[] historyY = new float[4];
    /**
     * Turn angles at the window's middle points: index 0 for a three-point window, index 1 for a
     * four-point window.
     */
    public int[] dot_offsetAngle = new int[2];
    /**
     * Set when the window keeps only its last two points and discards the older ones; while set, a
     * held dot is written before the next emitted dot in page mode.
     */
    public boolean skip = false;
    /**
     * Turn-angle threshold in degrees, reset by each move step: over 3.2 units it becomes 60, over
     * 1.6 it becomes 45, otherwise 30.
     */
    public int drawSeepd = 30;
    /**
     * drawAngle1 bounds the distance ratio and drawAngle2 the per-step speed in the window tests;
     * a segment counts as real motion only when it reaches both.
     */
    public int drawAngle1 = 6;
    public int drawAngle2 = 10;
    /**
     * Dots after the stroke-start dot; moves 1..3 fill dotHistory and later dots go through the
     * window filter.
     */
    public int strokeDotCount = 0;
    /**
     * Scratch float coordinates of the first dots, filled by analyzeThreeDots and analyzeFourDots.
     */
    public float[] xs = new float[5];
    public float[] ys = new float[5];
    /**
     * True while hang dots are arriving; a stroke start after a hang skips the closing dot for the
     * previous stroke.
     */
    public boolean inHang = false;
    /**
     * True once any stroke has started, so a later stroke start may close the previous one.
     */
    public boolean hasPreviousStroke = false;
    /**
     * Set to 1 when the strongest four-point rejection held back the newest point; cleared by the
     * next window pass or the hang branch.
     */
    public int pendingReset = 0;
    /**
     * Book and page of the stroke in progress; pressed dots from another page are dropped until
     * pen-up.
     */
    public int curPageId = -1;
    public int curBookId = -1;
    /**
     * Coordinate mapping in convertDot: 0 rebuilds global coordinates from the cell layout, 2 also
     * cuts them into fixed-size pages, and the default 1 keeps them as decoded.
     */
    public int coordMode = 1;
    /**
     * Time of the current dot in milliseconds; set by each type-2 packet and advanced by the step
     * byte of every relative packet.
     */
    public long dotTime = 0L;
    /**
     * Time of the last offline relative dot; a new base time at or slightly before it is pushed 8
     * ms past it so offline times keep rising.
     */
    public long lastOfflineTime = 0L;
    /**
     * True when the current dots carry section, owner, book and page; it selects the 21-byte page
     * layout and is passed to convertDot as pageMode.
     */
    public boolean usePageAddress = false;
    /**
     * True while a status query waits for its final LED reply; direct writes such as a name or
     * time change clear it.
     */
    public Boolean awaitingStatus = false;
    /**
     * Last dot accepted by dispatchDot in the current stroke, null after pen-up; move and pen-up
     * distances are measured from it.
     */
    public PenPoint lastDot = null;
    /**
     * Whole-unit Chebyshev distance plus one between the last two pressed dots, and between the
     * last pressed dot and the pen-up; compared to snap a stray pen-up.
     */
    public double moveDistance = 1.0;
    public double upDistance = 1.0;
    /**
     * First dots of a stroke as received, index 0 being the start dot; the analyses may move index
     * 0 onto a fitted line before it is emitted.
     */
    public PenPoint[] dotHistory = new PenPoint[5];
    /**
     * One flag per dotHistory entry; a set flag keeps that entry out of the flush that emits the
     * stored start dots.
     */
    public boolean[] dropFlags = new boolean[5];
    /**
     * How many dotHistory entries are filled; reaching 3 or 4 triggers the matching analysis.
     */
    public int historyCount = 0;
    /**
     * 0 while start dots are still being gathered, 1 when they are ready to emit, 2 after they
     * were emitted. At 0 the current packet produces no output.
     */
    public int historyState = 0;
    /**
     * True when the first dots were collected by the hang branch; the analyses then set
     * nextX/nextY too and predict a corrected position.
     */
    public boolean hangMode = false;
    /**
     * Minimum turn in degrees that pins a hang dot back onto the current point when only one
     * counter step has passed.
     */
    public int cornerAngle = 65;
    /**
     * Ratio used by analyzeFourDots to spot two tight pairs of points lying far apart.
     */
    public double ratioThreshold = 8.0;
    /**
     * Set when analyzeFourDots cannot tell which pair of points is real; the next move dot
     * decides, and the flush of the start dots waits until then.
     */
    public boolean reorderPending = false;
    /**
     * With firstTimeSync it lets the first time reply after each completed notification chain set
     * timeOffsetMs.
     */
    public boolean useTimeOffset = true;
    public boolean firstTimeSync = true;
    /**
     * Milliseconds added to pen seconds*1000 to get offline dot times.
     */
    public long timeOffsetMs = 0L;
    /**
     * Routes the next upload-status reply to onOfflineContinueResult instead of
     * onOfflineUploadResult; both that reply and the continue reply clear it.
     */
    public boolean offlineUploadPending = false;
    /**
     * Whether firstBaseX/firstBaseY have been taken since the last page-address anchor.
     */
    public boolean baseRecorded = false;
    /**
     * Connection state handler attached to every GATT callback in connectDevice. Each terminal
     * path reports to the listener and empties the packet and command queues, zeroes offline
     * progress and resets the fly-point filter, so nothing from the old session is parsed or sent
     * later.
     */
    public BLEConnectListener connectListener = new BLEConnectListener() {
        @Override
        public void onConnectSuccess(BluetoothGatt gatt, int status, int newState) {
            // A connection result arrived, so the 10-second connect timeout must not fire.
            PenCommAgent.this.mainHandler.removeCallbacks(PenCommAgent.this.connectTimeoutTask);
            PenLog.info("PenCommAgent", "BLEConnectListener onConnectSuccess status=" + status + ",newState:" + newState);
            // Stored upper case because request methods and registry lookups use that form.
            PenCommAgent.currentAddress = gatt.getDevice().getAddress().toUpperCase();
            try {
                // Pauses this callback thread for 500 ms before asking for services.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Service discovery ends in onServicesDiscovered, which starts the descriptor chain.
            gatt.discoverServices();
            // A working connection restores the full retry budget of onReconnect.
            PenCommAgent.this.reconnectCount = 0;
        }

        @Override
        public void onDisConnected(BluetoothGatt gatt, int status, int newState) {
            PenCommAgent.this.mainHandler.removeCallbacks(PenCommAgent.this.connectTimeoutTask);
            String address = gatt.getDevice().getAddress().toUpperCase();
            PenLog.error("PenCommAgent", "BLEConnectListener onDisConnected mac=" + address);
            // Unregisters the MAC and clears currentAddress before the listener hears about the
            // loss.
            PenCommAgent.this.clearConnectFailure(address);
            PenCommAgent.penListener.onDisconnected();
            PenCommAgent.currentAddress = null;
            PenCommAgent.this.packetQueue.clear();
            PenCommAgent.this.offlineProgress = 0;
            PenCommAgent.this.flyPointFilter.reset();
            PenCommAgent.this.reconnectCount = 0;
            PenCommAgent.this.commandQueue.clear();
        }

        // Same cleanup as onDisConnected, but the listener hears onConnectFailure instead.
        @Override
        public void onConnectFailure(BluetoothGatt gatt, BleException bleException, int status) {
            PenCommAgent.this.mainHandler.removeCallbacks(PenCommAgent.this.connectTimeoutTask);
            PenLog.error("PenCommAgent", "BLEConnectListener onConnectFailure status=" + status + ",bleException:" + bleException.getDescription());
            String address = gatt.getDevice().getAddress().toUpperCase();
            PenCommAgent.this.clearConnectFailure(address);
            PenCommAgent.penListener.onConnectFailure();
            PenCommAgent.currentAddress = null;
            PenCommAgent.this.packetQueue.clear();
            PenCommAgent.this.offlineProgress = 0;
            PenCommAgent.this.flyPointFilter.reset();
            PenCommAgent.this.reconnectCount = 0;
            PenCommAgent.this.commandQueue.clear();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            PenLog.error("PenCommAgent", "BLEConnectListener onServicesDiscovered status=" + status);
            // Status 0 is GATT success; only then are notifications enabled, otherwise the MAC is
            // unregistered and the attempt reported as a failed connect.
            if (status == 0) {
                String address = gatt.getDevice().getAddress().toUpperCase();
                PenCommAgent.this.setCommandNotify(address);
            } else {
                String address = gatt.getDevice().getAddress().toUpperCase();
                PenCommAgent.this.clearConnectFailure(address);
                PenCommAgent.penListener.onConnectFailure();
                PenCommAgent.currentAddress = null;
            }
        }

        // Retries by rescanning for the same MAC. Attempts are made while reconnectCount is 0..3,
        // four in all; after that the session is reported as disconnected and all queues and
        // counters are reset.
        @Override
        public void onReconnect(BluetoothGatt gatt) {
            PenCommAgent.this.mainHandler.removeCallbacks(PenCommAgent.this.connectTimeoutTask);
            PenLog.info("PenCommAgent", "reconnect count=" + PenCommAgent.this.reconnectCount);
            // A null GATT ends the callback with neither a retry nor a report.
            if (gatt != null) {
                String address = gatt.getDevice().getAddress();
                PenCommAgent.this.clearConnectFailure(address);
                try {
                    // Waits 500 ms on the callback thread before rescanning.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (PenCommAgent.this.reconnectCount <= 3) {
                    PenCommAgent.this.connectToAddress(address);
                    PenCommAgent.this.reconnectCount++;
                } else {
                    PenCommAgent.penListener.onDisconnected();
                    PenCommAgent.currentAddress = null;
                    PenCommAgent.this.packetQueue.clear();
                    PenCommAgent.this.commandQueue.clear();
                    PenCommAgent.this.offlineProgress = 0;
                    PenCommAgent.this.flyPointFilter.reset();
                    PenCommAgent.this.reconnectCount = 0;
                }
            }
        }
    };
    /**
     * Retry counter for onReconnect; reset by a successful connect and by every terminal failure.
     */
    public int reconnectCount = 0;
    /**
     * Used only by the pre-API-21 scan path; forwards each result to the current scanListener when
     * one is set.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (PenCommAgent.this.scanListener != null) {
                PenCommAgent.this.scanListener.onScanResult(device, rssi, scanRecord);
            }
        }
    };
    /**
     * Retry counter for descriptor writes that could not be started in writeDescriptor; reset by
     * the next successful start.
     */
    public int serviceRetryCount = 0;
    /**
     * Body of packetThread. It never returns: the outer loop restarts the drain after any
     * exception, so a packet that throws is printed and skipped instead of stopping the thread.
     */
    public Runnable packetRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    while (true) {
                        // Locks packetQueue while draining; producers add without this lock,
                        // relying on the concurrent queue's own thread safety.
                        synchronized (PenCommAgent.this.packetQueue) {
                            while (!PenCommAgent.this.packetQueue.isEmpty()) {
                                ReceivedPacket packet = PenCommAgent.this.packetQueue.poll();
                                if (packet != null) {
                                    // Stroke-characteristic data goes to the online parser and
                                    // offline-characteristic data to the offline parser; both are
                                    // synchronized on this agent.
                                    boolean isOnline = packet.isOnline;
                                    byte[] data = packet.data;
                                    if (isOnline) {
                                        PenCommAgent.this.processOnlineData(data);
                                        continue;
                                    }
                                    PenCommAgent.this.processOfflineData(data);
                                }
                            }
                        }
                        // Sleeps 1 ms between drains so an empty queue does not keep the thread
                        // busy.
                        Thread.sleep(1L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Posted for 10 s by connectDevice and removed by each connect listener callback. If it fires
     * while a connection is pending, the MAC is unregistered, bluetoothGatt is dropped and timeout
     * code 96 is reported.
     */
    public Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.this.bluetoothGatt != null) {
                String address = PenCommAgent.this.bluetoothGatt.getDevice().getAddress();
                PenCommAgent.this.clearConnectFailure(address);
                PenCommAgent.this.bluetoothGatt = null;
                PenCommAgent.penListener.onTimeout(96);
            }
        }
    };
    /**
     * Each timeout Runnable reports one fixed code to onTimeout. Its request method posts it 10 s
     * ahead on the main handler and handleCommand removes it when the reply arrives, so it fires
     * only when the pen stays silent.
     */
    public Runnable nameTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(97);
            }
        }
    };
    /**
     * Posted by writePenName and removed by the name-set status reply.
     */
    public Runnable writeNameTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(98);
            }
        }
    };
    /**
     * Posted by requestPenMac and removed by the MAC reply.
     */
    public Runnable macTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(99);
            }
        }
    };
    /**
     * Posted by requestFirmware and removed by the firmware reply.
     */
    public Runnable firmwareTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(100);
            }
        }
    };
    /**
     * Posted by requestPenMcuFirmware and removed by the MCU firmware reply.
     */
    public Runnable mcuFirmwareTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(128);
            }
        }
    };
    /**
     * Posted by requestBattery and removed by the battery reply.
     */
    public Runnable batteryTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(101);
            }
        }
    };
    /**
     * Posted by requestTime and removed by the time reply.
     */
    public Runnable timeTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(102);
            }
        }
    };
    /**
     * Posted by writePenTime and removed by the time-set status reply.
     */
    public Runnable writeTimeTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(103);
            }
        }
    };
    /**
     * Posted by requestAutoOffTime and removed by the auto-off time reply.
     */
    public Runnable autoOffTimeTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(104);
            }
        }
    };
    public Runnable autoOffStatusTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(105);
            }
        }
    };
    public Runnable factoryResetTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(126);
            }
        }
    };
    /**
     * Posted by requestUsedMemory and removed by the used-memory reply.
     */
    public Runnable usedMemTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(127);
            }
        }
    };
    /**
     * Posted by requestAutoOnMode and removed by the auto-on mode reply.
     */
    public Runnable autoOnModeTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(106);
            }
        }
    };
    public Runnable autoOnStatusTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(107);
            }
        }
    };
    /**
     * Posted by requestPenBeep and removed by the beep reply.
     */
    public Runnable beepTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(108);
            }
        }
    };
    public Runnable beepStatusTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(109);
            }
        }
    };
    /**
     * Posted by requestSensitivity and removed by the sensitivity reply.
     */
    public Runnable sensitivityTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(110);
            }
        }
    };
    public Runnable sensitivityStatusTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(111);
            }
        }
    };
    /**
     * Posted by requestPenLed and removed by the LED reply.
     */
    public Runnable ledTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(112);
            }
        }
    };
    /**
     * Posted by requestPenType and removed by the pen-type reply.
     */
    public Runnable penTypeTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(115);
            }
        }
    };
    public Runnable dataTypeWriteTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(117);
            }
        }
    };
    public Runnable ledWriteTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(119);
            }
        }
    };
    public Runnable dataTypeReadTimeout = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Posted by requestEnableLed and removed by the LED-enable reply.
     */
    public Runnable ledEnableTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(118);
            }
        }
    };
    /**
     * Posted by requestDotType and removed by the dot-type reply.
     */
    public Runnable dotTypeTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(116);
            }
        }
    };
    /**
     * Posted by requestPressure and removed by the pressure-range reply.
     */
    public Runnable pressureTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(114);
            }
        }
    };
    public Runnable ledStatusTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(113);
            }
        }
    };
    /**
     * Posted by requestOfflineList and removed by the offline-count reply.
     */
    public Runnable offlineListTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(120);
            }
        }
    };
    /**
     * Posted when an offline transfer is started and removed by the upload-status reply.
     */
    public Runnable offlineTransferStartTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(121);
            }
        }
    };
    /**
     * Posted when an offline transfer is stopped and removed by the stop-status reply.
     */
    public Runnable offlineStopTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(122);
            }
        }
    };
    /**
     * Posted by deleteOfflineData and removed by the delete-status reply.
     */
    public Runnable deleteOfflineTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(125);
            }
        }
    };
    public Runnable offlinePauseTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(123);
            }
        }
    };
    public Runnable offlineContinueTimeout = new Runnable() {
        @Override
        public void run() {
            if (PenCommAgent.penListener != null) {
                PenCommAgent.penListener.onTimeout(124);
            }
        }
    };
    /**
     * Application used for the BLE feature check, as the context of new GATT connections and for
     * the package name passed to setAppBleCount.
     */
    public Application appContext;
    /**
     * Main-looper handler that runs every timeout Runnable and the stop of the older scan path.
     */
    public Handler mainHandler;

    /**
     * Prepares the five reusable dotHistory entries, the device registry and the main handler,
     * applies the tilt constants of the current static pen type, and starts the packet thread, so
     * packets can be queued as soon as construction ends.
     */
    public PenCommAgent(Application app) {
        this.appContext = app;
        // API 21 and later use BleScanner; older versions use startLeScan with leScanCallback.
        this.useBleScan = isLollipopOrLater();
        for (int i = 0; i < 5; i++) {
            this.dotHistory[i] = new PenPoint();
        }
        initDeviceRegistry();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // reType is static, so an earlier pen-type reply may already have changed it from its
        // default of 3.
        applyPenMode(reType);
        if (this.packetThread == null) {
            this.packetThread = new Thread(this.packetRunnable);
        }
        this.packetThread.start();
    }

    /**
     * Decides the scan API once, in the constructor.
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public final void initDeviceRegistry() {
        this.deviceRegistry = new DeviceRegistry();
    }

    /**
     * False both when the device has no adapter and when Bluetooth is switched off.
     */
    public boolean isBluetoothEnabled() {
        if (hasBluetoothAdapter()) {
            return BluetoothAdapter.getDefaultAdapter().isEnabled();
        }
        return false;
    }

    /**
     * Asks the package manager whether the device supports Bluetooth LE at all.
     */
    public boolean isBleAvailable() {
        return this.appContext.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
    }

    public boolean hasBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * Stops whichever scan path startScan used; exceptions from the platform are printed and
     * swallowed.
     */
    public void stopScan() {
        try {
            if (this.useBleScan) {
                if (this.bleScanner != null) {
                    this.bleScanner.stopScan();
                }
            } else if (bluetoothAdapter != null) {
                bluetoothAdapter.stopLeScan(this.leScanCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans for 10 seconds, handing each result to the given listener.
     */
    public void FindAllDevices(BleScanner.OnScanResultListener onScanResultListener) {
        startScan(10000, onScanResultListener);
    }

    /**
     * Every request method has this shape: queue a command for the connected pen through
     * writeData, then arm its 10-second timeout on the main handler, which the matching reply in
     * handleCommand cancels.
     */
    public final void requestPenBeep() {
        PenLog.debug("PenCommAgent", "ReqPenBeep ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.beepTimeout, 10000L);
    }

    /**
     * Posts dataTypeReadTimeout; the data-type read reply removes it.
     */
    public final void requestDataType() {
        PenLog.debug("PenCommAgent", "ReqPenDataType ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.dataTypeReadTimeout, 10000L);
    }

    public final void requestDotType() {
        PenLog.debug("PenCommAgent", "ReqPenDotType ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.dotTypeTimeout, 10000L);
    }

    public final void requestEnableLed() {
        PenLog.debug("PenCommAgent", "ReqPenEnableLED ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.ledEnableTimeout, 10000L);
    }

    public final void requestFirmware() {
        PenLog.debug("PenCommAgent", "ReqPenFirmware ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.firmwareTimeoutTask, 10000L);
    }

    public final void requestPenLed() {
        PenLog.debug("PenCommAgent", "");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.ledTimeout, 10000L);
    }

    public final void requestPenMac() {
        PenLog.debug("PenCommAgent", "ReqPenMac ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.macTimeoutTask, 10000L);
    }

    public final void requestPenName() {
        PenLog.debug("PenCommAgent", "ReqPenName ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.nameTimeoutTask, 10000L);
    }

    /**
     * The reply sets offlineTotal, which the offline parser needs for its progress and finish
     * checks.
     */
    public final void requestOfflineList() {
        PenLog.debug("PenCommAgent", "ReqPenOffLineDataList ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.offlineListTimeout, 10000L);
    }

    public final void requestPressure() {
        PenLog.debug("PenCommAgent", "ReqPenPressure ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.pressureTimeout, 10000L);
    }

    public final void requestSensitivity() {
        PenLog.debug("PenCommAgent", "ReqPenSensitivity ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.sensitivityTimeout, 10000L);
    }

    public final void requestTime() {
        PenLog.debug("PenCommAgent", "ReqPenTime ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.timeTimeoutTask, 10000L);
    }

    public final void requestPenType() {
        PenLog.debug("PenCommAgent", "ReqPenType ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.penTypeTimeout, 10000L);
    }

    public final void requestUsedMemory() {
        PenLog.debug("PenCommAgent", "");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.usedMemTimeout, 10000L);
    }

    /**
     * Asks for every setting in one burst. writeData serializes the commands, each arms its own
     * timeout, and the LED reply (the last request for most pen types) triggers onPenStatus with
     * everything collected in penStatus, gated by statusQueryCount and awaitingStatus set here.
     */
    public void startPenStatusQuery() {
        this.statusQueryCount = 20;
        this.awaitingStatus = true;
        PenLog.debug("PenCommAgent", "Strat Get Pen Status...");
        requestPenName();
        requestPenMac();
        requestFirmware();
        requestPenMcuFirmware();
        requestCustomerId();
        requestTime();
        requestBattery();
        requestUsedMemory();
        requestPenBeep();
        requestAutoOnMode();
        requestAutoOffTime();
        requestSensitivity();
        requestPressure();
        requestPenType();
        requestDotType();
        requestDataType();
        requestPenLed();
        int penType = reType;
        // Only pen types 1 and 2 are asked for the LED-enable setting; that reply reports the
        // collected status every time.
        if (penType == 1 || penType == 2) {
            requestEnableLed();
        }
    }

    /**
     * Clears the pending status flag so no later LED reply reports a status, then asks how much
     * offline data the pen holds; the count arrives in the offline-list reply.
     */
    public void checkOfflineCount() {
        PenLog.debug("PenCommAgent", "Check Pen Offline data Count...");
        this.awaitingStatus = false;
        requestOfflineList();
    }

    /**
     * Null and empty MACs are ignored; others are upper-cased before registering.
     */
    public synchronized void registerDevice(String mac) {
        if (mac != null && !mac.equals("")) {
            this.deviceRegistry.register(mac.toUpperCase());
        }
    }

    /**
     * Sets the tilt constants for a pen type: types 1, 2 and unknown values share scale 2.9431
     * with rotation 180, while types 0 and 3 use rotation 17 with their own scales. For example
     * rotation 180 with angle 0 gives cos 180 = -1, so the X offset is -2.9431/1.524, about -1.93
     * units.
     */
    public final void applyPenMode(int pType) {
        switch (pType) {
            case 0:
                this.tiltScale = 3.3641;
                this.tiltRotation = 17;
                break;
            case 1:
                this.tiltScale = 2.9431;
                this.tiltRotation = 180;
                break;
            case 2:
                this.tiltScale = 2.9431;
                this.tiltRotation = 180;
                break;
            case 3:
                this.tiltScale = 4.3841;
                this.tiltRotation = 17;
                break;
            default:
                this.tiltScale = 2.9431;
                this.tiltRotation = 180;
                break;
        }
    }

    /**
     * First link of the notification chain; onWriteDescriptorSuccess continues with stroke and
     * then offline notifications.
     */
    public final void setCommandNotify(String address) {
        PenLog.debug("PenCommAgent", "setCommandNotify ...");
        writeDescriptor(address, "", "", "");
    }

    /**
     * Last link of the notification chain; its success marks the connection ready.
     */
    public final void setOfflineNotify(String address) {
        PenLog.debug("PenCommAgent", "setOfflineNotify ...");
        writeDescriptor(address, "", "", "");
    }

    /**
     * Changes the pen name and drops any pending status report.
     */
    public void writePenNameNow(String name) {
        this.awaitingStatus = false;
        writePenName(name);
    }

    /**
     * Second link of the chain, started after the command descriptor write succeeds.
     */
    public final void setStrokeNotify(String address) {
        PenLog.debug("PenCommAgent", "setStrokeNotify ...");
        writeDescriptor(address, "", "", "");
    }

    // Online stroke data arrives in 10-byte packets
    public final synchronized void processOnlineData(byte[] data) {
        int length = data.length;
        // Other lengths are dropped whole; a 20-byte notification holds two packets.
        if (length % 10 == 0) {
            for (int i = 0; i < length / 10; i++) {
                byte[] packet = new byte[10];
                System.arraycopy(data, i * 10, packet, 0, 10);
                // A packet that throws is printed and skipped so the rest of the notification is
                // still parsed.
                try {
                    parseDotData(packet, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logs the ten bytes as hex when raw logging is on.
                if (saveRawData) {
                    FileLogger.write(Integer.toHexString(packet[0] & 0xff) + " " + Integer.toHexString(packet[1] & 0xff) + " "
                            + Integer.toHexString(packet[2] & 0xff) + " " + Integer.toHexString(packet[3] & 0xff) + " "
                            + Integer.toHexString(packet[4] & 0xff) + " " + Integer.toHexString(packet[5] & 0xff) + " "
                            + Integer.toHexString(packet[6] & 0xff) + " " + Integer.toHexString(packet[7] & 0xff) + " "
                            + Integer.toHexString(packet[8] & 0xff) + " " + Integer.toHexString(packet[9] & 0xff), DATA_PATH,
                            "dataOnline.txt");
                }
            }
        }
    }

    /**
     * Posts batteryTimeoutTask; the battery reply removes it and fills penStatus.batteryLevel.
     */
    public final void requestBattery() {
        PenLog.debug("PenCommAgent", "ReqPenBattery ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.batteryTimeoutTask, 10000L);
    }

    /**
     * The only status request without a timeout; its reply just fills penStatus.customerId.
     */
    public final void requestCustomerId() {
        PenLog.debug("PenCommAgent", "ReqCustomerID ...");
        writeData(currentAddress, "", "", new byte[0]);
    }

    /**
     * Posts mcuFirmwareTimeoutTask; the MCU firmware reply removes it.
     */
    public final void requestPenMcuFirmware() {
        PenLog.debug("PenCommAgent", "ReqPenMCUFirmware ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.mcuFirmwareTimeoutTask, 10000L);
    }

    /**
     * Posts autoOffTimeTimeoutTask; the auto-off time reply removes it.
     */
    public final void requestAutoOffTime() {
        PenLog.debug("PenCommAgent", "ReqPenAutoOffTime ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.autoOffTimeTimeoutTask, 10000L);
    }

    /**
     * Posts autoOnModeTimeout; the auto-on mode reply removes it.
     */
    public final void requestAutoOnMode() {
        PenLog.debug("PenCommAgent", "ReqPenAutoOnMode ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.autoOnModeTimeout, 10000L);
    }

    // Offline data also arrives in 10-byte packets; progress is reported against offlineTotal
    public final synchronized void processOfflineData(byte[] data) {
        int length = data.length;
        String message = "splitOfflineData length=" + length + ",gProgressNum=" + this.offlineProgress;
        try {
            int progress;
            // Offline notifications use the same 10-byte packets; other lengths are not parsed but
            // still reach the finish check below.
            if (length % 10 == 0) {
                if (penListener != null && this.offlineTotal > 0) {
                    // Packets are counted before parsing and turned into a share of offlineTotal:
                    // with 200 expected packets, a 60-byte notification at progress 0 gives 6
                    // packets and reports 3%.
                    progress = (int) ((float) (this.offlineProgress += length / 10) / this.offlineTotal * 100.0F);
                    // A tiny first share still reports at least 1% so the caller sees movement.
                    if (progress <= 0) {
                        progress = 1;
                    }
                    // 100% is left to the finish step, which also sends onOfflineFinished.
                    if (progress < 100) {
                        penListener.onOfflineProgress(progress);
                    }
                } else {
                    progress = 0;
                }
                // Unlike the online parser, an exception here ends the rest of the batch, caught
                // by the outer handler.
                for (int i = 0; i < length / 10; i++) {
                    byte[] packet = new byte[10];
                    System.arraycopy(data, i * 10, packet, 0, 10);
                    parseDotData(packet, false);
                    if (saveRawData) {
                        FileLogger.write(Integer.toHexString(packet[0] & 0xff) + " " + Integer.toHexString(packet[1] & 0xff) + " "
                                + Integer.toHexString(packet[2] & 0xff) + " " + Integer.toHexString(packet[3] & 0xff) + " "
                                + Integer.toHexString(packet[4] & 0xff) + " " + Integer.toHexString(packet[5] & 0xff) + " "
                                + Integer.toHexString(packet[6] & 0xff) + " " + Integer.toHexString(packet[7] & 0xff) + " "
                                + Integer.toHexString(packet[8] & 0xff) + " " + Integer.toHexString(packet[9] & 0xff), DATA_PATH,
                                "dataOffline.txt");
                    }
                }
            } else {
                progress = 0;
            }
            // The transfer finishes when the received packet count equals the expected total.
            if (this.offlineProgress == this.offlineTotal) {
                // Waits one second on the packet thread before reporting completion.
                Thread.sleep(1000L);
                String finishMessage = "offline finish---> gOfflineNum=" + this.offlineTotal + ",gProgressNum=" + this.offlineProgress + ",progress=" + progress;
                penListener.onOfflineProgress(progress);
                penListener.onOfflineFinished(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once the caller has stored the offline data; asks the pen to delete its copy.
     */
    public void offlineUploadSuccess() {
        PenLog.debug("PenCommAgent", "UpLoad Offline data Success...");
        deleteOfflineData();
    }

    /**
     * Creates the single agent on first use, under a lock on a string literal, and points
     * FileLogger at the application context; later calls return the same object and ignore their
     * argument.
     */
    public static PenCommAgent getInstance(Application application) {
        if (instance == null) {
            synchronized ("PenCommAgent") {
                if (instance == null) {
                    instance = new PenCommAgent(application);
                    FileLogger.context = application.getApplicationContext();
                }
            }
        }
        return instance;
    }

    // Scales the raw pressure according to the pen's sensitivity level
    public final int scalePressure(int pressure) {
        // Level 0 quadruples pressures up to 255 (200 gives 800) and level 1 doubles up to 511;
        // both clip larger values to 1023. Level 3 halves and level 4 quarters, keeping non-zero
        // results at least 1 (level 4 turns 3 into 1), while zero stays zero. Level 2 and any
        // other value leave pressure unchanged.
        byte level = this.sensitivityLevel;
        if (level != 0) {
            if (level != 1) {
                if (level != 3) {
                    if (level != 4 || pressure == 0) {
                        return pressure;
                    }
                    pressure /= 4;
                    if (pressure != 0) {
                        return pressure;
                    }
                } else {
                    if (pressure == 0) {
                        return pressure;
                    }
                    pressure /= 2;
                    if (pressure != 0) {
                        return pressure;
                    }
                }
                pressure = 1;
                return pressure;
            }
            if (pressure <= 511) {
                pressure *= 2;
                return pressure;
            }
        } else if (pressure <= 255) {
            pressure *= 4;
            return pressure;
        }
        pressure = 1023;
        return pressure;
    }

    /**
     * Reconnects by scanning for 5 s and calling connectDevice when a result with the same MAC,
     * compared without case, appears.
     */
    public final void connectToAddress(final String address) {
        PenLog.info("PenCommAgent", "Bluetooth reConnect :" + address);
        startScan(5000, new BleScanner.OnScanResultListener() {
            @Override
            public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (address.equalsIgnoreCase(device.getAddress().toString())) {
                    PenCommAgent.this.connectDevice(address);
                }
            }

            @Override
            public void onScanFailure(BleException bleException) {
            }
        });
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        byte[] value = characteristic.getValue();
        String message = "onReceiveData: length=" + value.length;
        if (uuid.equals(PenUuids.STROKE_DATA)) {
            ReceivedPacket packet = new ReceivedPacket();
            packet.data = value;
            packet.isOnline = true;
            this.packetQueue.add(packet);
        } else if (uuid.equals(PenUuids.COMMAND_DATA)) {
            handleCommand(value);
        } else if (uuid.equals(PenUuids.OFFLINE_DATA)) {
            ReceivedPacket packet = new ReceivedPacket();
            packet.data = value;
            packet.isOnline = false;
            this.packetQueue.add(packet);
        }
    }

    /**
     * Formats the current time and parses it back, dropping milliseconds, then subtracts a
     * reference date parsed with the same format and sends the difference in seconds to the pen.
     * Parse failures are caught and only build a message.
     */
    public void updateTimeOffset() {
        String newTime = this.dateFormat.format(new Date());
        try {
            Date nowTime = this.dateFormat.parse(newTime);
            Date oldTime = this.dateFormat.parse("");
            setPenTime((nowTime.getTime() - oldTime.getTime()) / 1000L);
        } catch (Exception e) {
            String message = "error:" + e.getMessage();
        }
    }

    /**
     * Starts or resumes a GATT connection and arms a 10-second connect timeout. Returns false when
     * Bluetooth is off, when the MAC is already current or when no GATT can be created; returns
     * true once a connect call has been made.
     */
    public boolean connectDevice(String address) {
        PenLog.info("PenCommAgent", "Bluetooth start connect :" + address);
        // Scanning stops first and the thread then waits 500 ms before connecting.
        stopScan();
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        boolean bleEnabled = isBluetoothEnabled();
        boolean isSuccess = false;
        // Bluetooth off: return at once, with no timeout armed.
        if (!bleEnabled) {
            PenLog.debug("PenCommAgent", "Bluetooth is not enable");
            return false;
        }
        if (address != null && !address.equals("")) {
            String connected = currentAddress;
            // Already connected to this MAC: nothing to do and no timeout is armed.
            if (connected != null && address.equalsIgnoreCase(connected)) {
                return false;
            }
            // A different current connection is unregistered before switching.
            String previous = currentAddress;
            if (previous != null && !previous.equals("")) {
                clearConnectFailure(currentAddress);
            }
            String mac = address.toUpperCase();
            // Reuses the callback stored for this MAC or makes a new one; either way the shared
            // connectListener is attached.
            BleGattCallback2 bleGattCallBackNew = this.deviceRegistry.getGattCallback(mac);
            if (bleGattCallBackNew == null) {
                bleGattCallBackNew = new BleGattCallback2();
            }
            bleGattCallBackNew.setOnBLEConnectListener(this.connectListener);
            // No stored GATT: open a new connection and register it together with its callback.
            if ((this.bluetoothGatt = this.deviceRegistry.getGatt(mac)) == null) {
                PenLog.debug("PenCommAgent", "Bluetooth connect bluetoothGatt == null, mac=" + mac);
                try {
                    // A null result reports a disconnect and returns before the connect timeout is
                    // armed.
                    if ((this.bluetoothGatt = new BleConnector().connect(this.appContext.getApplicationContext(), mac, bleGattCallBackNew)) == null) {
                        penListener.onDisconnected();
                        PenLog.debug("PenCommAgent", "Bluetooth connect failed 1, bluetoothGatt is null");
                        return false;
                    }
                    // Data and write listeners point back to this agent before the GATT is
                    // registered.
                    bleGattCallBackNew.setOnBLEWriteDataListener(this);
                    bleGattCallBackNew.setOnBLEReceiveDataListener(this);
                    this.deviceRegistry.add(mac, this.bluetoothGatt, bleGattCallBackNew);
                    isSuccess = true;
                } catch (Exception e) {
                    PenLog.error("PenCommAgent", "Bluetooth connect error1----" + e.toString());
                    penListener.onDisconnected();
                }
            } else {
                try {
                    // A stored GATT that is not connected is reconnected in place; one that
                    // reports connected is re-registered and, after 1 s, connectDevice runs again
                    // for it.
                    boolean bleStatus = this.deviceRegistry.isConnected(mac);
                    PenLog.debug("PenCommAgent", "Bluetooth connect bluetoothGatt == null \uff0c ble isConnected-->" + bleStatus);
                    if (!bleStatus) {
                        this.bluetoothGatt.connect();
                    } else {
                        registerDevice(mac);
                        Thread.sleep(1000L);
                        connectDevice(mac);
                    }
                    isSuccess = true;
                } catch (Exception ex) {
                    PenLog.error("PenCommAgent", "Bluetooth connect error2----" + ex.toString());
                    penListener.onDisconnected();
                }
            }
        }
        // Armed on every path that reaches here, including a null or empty address;
        // connectTimeoutTask then acts only if bluetoothGatt is set.
        this.mainHandler.postDelayed(this.connectTimeoutTask, 10000L);
        return isSuccess;
    }

    // Decodes one 10-byte pen packet and feeds the resulting dot into the stroke filter
    public final void parseDotData(byte[] data, Boolean online) {
        PenPoint pPoint = new PenPoint();
        // Decides whether the packet produces output: 0 means only parsing state was updated.
        int process = 0;
        int header = data[0] & 0xff;
        // The tag's hash and text later pick the filtering branch for the dot: stroke start, move
        // or hang.
        String tag = "";
        byte counter;
        short pressure;
        short angle;
        // Labelled block so the page-mode branches can stop decoding early with break parse and go
        // on to the output stage.
        parse: {
            // Header 252 carries relative dots; header 254 carries absolute anchors (type 1) and
            // the angle, pressure and time that follow them (type 2). Other headers and types only
            // set zero values and leave process at 0.
            if (header != 252) {
                if (header == 254) {
                    int packetType = data[1] & 0xf;
                    if (packetType == 1) {
                        byte typeByte = data[1];
                        // The upper nibble of byte 2 names the anchor kind: 96 plain coordinates,
                        // 160 page-addressed coordinates. 64 and 128 only switch page addressing,
                        // and they and other values produce a dot with no new coordinates and zero
                        // pressure.
                        if ((data[2] & 0xf0) == 96) {
                            this.usePageAddress = false;
                            // X is 14 bits, 6 from byte 4 and 8 from byte 5: bytes 0x12 and 0x34
                            // give 0x1234 = 4660.
                            int x = this.baseX = ((data[4] & 0x3f) << 8) + (data[5] & 0xff);
                            this.fracX = (data[6] & 0xfe) >> 1;
                            // Y is 14 bits: byte 8 shifted up by 6 plus the top 6 bits of byte 9.
                            int y = this.baseY = ((data[8] & 0xff) << 6) + ((data[9] & 0xfc) >> 2);
                            // Only the top 2 of the 7 Y fraction bits fit here; the type-2 packet
                            // that follows adds the low 5 bits.
                            this.fracY = (data[9] & 3) << 5;
                            this.penX = x;
                            this.penY = y;
                            tag = "";
                            // An anchor alone emits nothing; output waits for the type-2 packet
                            // with pressure.
                            process = 0;
                        } else if ((data[2] & 0xf0) == 64) {
                            this.usePageAddress = false;
                            tag = "";
                            process = 1;
                        } else if ((data[2] & 0xf0) == 128) {
                            this.usePageAddress = true;
                            tag = "";
                            process = 1;
                        } else if ((data[2] & 0xf0) != 160) {
                            tag = "";
                            process = 1;
                        } else {
                            this.usePageAddress = true;
                            byte byte3 = data[3];
                            byte byte4 = data[4];
                            byte byte5 = data[5];
                            byte byte6 = data[6];
                            byte byte7 = data[7];
                            byte byte8 = data[8];
                            byte byte9 = data[9];
                            // Section and owner bits are spread over bytes 3, 6 and 7. Example:
                            // byte 3 = 0x45, byte 6 = 0, byte 7 = 0x30 give section 0*2+1 = 1 and
                            // owner 3*16+1 = 49.
                            int sectionLowBit = this.sectionLow = (data[3] & 0x40) >> 6;
                            int sectionHighBit = this.sectionHigh = data[6] & 1;
                            int ownerLowBits = this.ownerLow = (data[3] & 0x3c) >> 2;
                            this.ownerId = (this.ownerHigh = (data[7] & 0xf0) >> 4) * 16 + ownerLowBits;
                            this.sectionId = sectionHighBit * 2 + sectionLowBit;
                            String pageInfo = "" + this.sectionId + "" + this.ownerId;
                            int section = this.sectionId;
                            // Section and owner choose how many bits go to book, page and
                            // coordinates; more book bits leave fewer for X and Y.
                            if (section != 0 && section != 1 && section != 2) {
                                // Section 3: 4-bit book, 8-bit page, 12-bit X and Y.
                                if (section == 3) {
                                    int bookLowBits = this.bookLow = data[3] & 3;
                                    int bookHighBits = this.bookHigh = (data[7] & 0xc) >> 2;
                                    int pageLowBits = this.pageLow = (data[4] & 0xf0) >> 4;
                                    int pageHighBits = this.pageHigh = ((data[7] & 3) << 2) + ((data[8] & 0xc0) >> 6);
                                    this.bookId = bookHighBits * 4 + bookLowBits;
                                    this.pageId = pageHighBits * 16 + pageLowBits;
                                    this.baseX = ((data[4] & 0xf) << 8) + (data[5] & 0xff);
                                    this.baseY = ((data[8] & 0x3f) << 6) + ((data[9] & 0xfc) >> 2);
                                }
                            } else if (this.sectionId == 1 && this.ownerId >= 200) {
                                int bookLowBits = this.bookLow = ((data[3] & 3) << 1) + ((data[4] & 0x80) >> 7);
                                int bookHighBits = this.bookHigh = (data[7] & 0xe) >> 1;
                                int pageLowBits = this.pageLow = (data[4] & 0x78) >> 3;
                                int pageHighBits = this.pageHigh = ((data[7] & 1) << 3) + ((data[8] & 0xe0) >> 5);
                                this.bookId = bookHighBits * 8 + bookLowBits;
                                this.pageId = pageHighBits * 16 + pageLowBits;
                                this.baseX = ((data[4] & 7) << 8) + (data[5] & 0xff);
                                this.baseY = ((data[8] & 0x1f) << 6) + ((data[9] & 0xfc) >> 2);
                            } else {
                                // Sections 0 and 2, and section 1 below owner 200: 10-bit book
                                // (5+5 bits), 8-bit page, 9-bit X and Y.
                                int bookLowBits = this.bookLow = ((data[3] & 3) << 3) + ((data[4] & 0xe0) >> 5);
                                int bookHighBits = this.bookHigh = ((data[7] & 0xf) << 1) + ((data[8] & 0x80) >> 7);
                                int pageLowBits = this.pageLow = (data[4] & 0x1e) >> 1;
                                int pageHighBits = this.pageHigh = (data[8] & 0x78) >> 3;
                                this.bookId = bookHighBits * 32 + bookLowBits;
                                this.pageId = pageHighBits * 16 + pageLowBits;
                                this.baseX = ((data[4] & 1) << 8) + (data[5] & 0xff);
                                this.baseY = ((data[8] & 7) << 6) + ((data[9] & 0xfc) >> 2);
                            }
                            // The fractions sit at the same positions in every layout; as in the
                            // plain anchor, fracY gets its low bits from the next packet.
                            this.fracX = (data[6] & 0xfe) >> 1;
                            this.fracY = (data[9] & 3) << 5;
                            this.penX = this.baseX;
                            this.penY = this.baseY;
                            // A new anchor lets the next page-mode relative dot record
                            // firstBaseX/firstBaseY again.
                            this.baseRecorded = false;
                            tag = "";
                            process = 0;
                        }
                        angle = 0;
                        pressure = 0;
                        counter = 0;
                    } else if (packetType == 2) {
                        // Completes the Y fraction: top 2 bits from the anchor plus these 5,
                        // giving 0..127.
                        this.fracY += (data[2] & 0xf8) >> 3;
                        // Angle is 9 bits (0..511) and pressure 10 bits (0..1023).
                        angle = (short) (((data[2] & 7) << 6) + ((data[3] & 0xfc) >> 2));
                        pressure = (short) (((data[3] & 3) << 8) + (data[4] & 0xff));
                        counter = data[5];
                        this.lastDotTag = "";
                        // Starts a pressed stretch: clearing the pen-up markers lets the next
                        // zero-pressure packet emit a pen-up again.
                        this.penUpSent = false;
                        this.upCount = 0;
                        // Online dots are stamped from the phone clock relative to a reference
                        // date; offline dots use the pen's own seconds.
                        if (online) {
                            try {
                                this.dotTime = System.currentTimeMillis();
                                Date date = this.dateFormat.parse("");
                                this.dotTime -= date.getTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Little-endian 32-bit seconds from bytes 6..9.
                            this.dotTime = (data[6] & 0xff) + (data[7] << 8 & 0xff00) + (data[8] << 16 & 0xff0000)
                                    + (data[9] << 24 & ~0xffffff);
                            String timeText = "" + this.dotTime;
                            // Seconds become milliseconds, shifted by timeOffsetMs from the first
                            // time reply.
                            long time = this.dotTime * 1000L + this.timeOffsetMs;
                            this.dotTime = time;
                            long lastTime = this.lastOfflineTime;
                            // Keeps offline times rising: a new base at or before the last offline
                            // dot, and less than 1 s before it, becomes last + 8 ms. Example: last
                            // 5,000,000 and new 4,999,500 give 5,000,008.
                            if (time <= lastTime && lastTime - time < 1000L) {
                                this.dotTime = lastTime + 8L;
                            }
                        }
                        tag = "";
                        process = 1;
                    } else {
                        tag = "";
                        angle = 0;
                        pressure = 0;
                        counter = 0;
                    }
                } else {
                    tag = "";
                    angle = 0;
                    pressure = 0;
                    counter = 0;
                }
            } else {
                // Byte 1 is a signed step added to dotTime, so each relative dot advances the
                // clock from the last base time.
                byte step = (byte) (data[1] & 0xff);
                this.dotTime += (long) step;
                // Offline relative dots record their time for the rising-time check of the next
                // base packet.
                if (!online) {
                    this.lastOfflineTime = this.dotTime;
                }
                // 96 is a relative move without page address, 112 a pressure reading without
                // coordinates, 160 a relative move with page address and 176 a page-mode pressure
                // reading; 64 and 128 only switch addressing.
                if ((data[2] & 0xf0) != 96) {
                    if ((data[2] & 0xf0) == 112) {
                        this.usePageAddress = false;
                        counter = data[9];
                        angle = (short) (((data[6] & 7) << 6) + ((data[7] & 0xfc) >> 2));
                        pressure = (short) (((data[7] & 3) << 8) + (data[8] & 0xff));
                        // Only zero pressure can emit from this packet; positive pressure carries
                        // no coordinates and is dropped.
                        if (pressure <= 0) {
                            if (pressure != 0) {
                                process = 1;
                            } else if (!this.penUpSent) {
                                this.penUpSent = true;
                                this.upCount = 3;
                                float upX = this.correctedX = this.curX * 2.0F - this.prevX;
                                float upY = this.correctedY = this.curY * 2.0F - this.prevY;
                                // Splits the float into integer and 1/128 fraction through
                                // hundredths: 1074.5 gives 107450, so penX 1074 and fracX
                                // 50*128/100 = 64.
                                int scaledX = (int) (upX * 100.0F);
                                this.penX = scaledX / 100;
                                this.fracX = scaledX % 100 * 128 / 100;
                                int scaledY = (int) (upY * 100.0F);
                                this.penY = scaledY / 100;
                                this.fracY = scaledY % 100 * 128 / 100;
                                tag = "";
                                process = 1;
                            } else {
                                // Pen-up already sent: further zero-pressure packets are ignored.
                                tag = "";
                                process = 0;
                            }
                        } else {
                            process = 0;
                        }
                    } else {
                        if ((data[2] & 0xf0) == 64) {
                            this.usePageAddress = false;
                        } else if ((data[2] & 0xf0) == 128) {
                            this.usePageAddress = true;
                        } else {
                            if ((data[2] & 0xf0) == 160) {
                                this.usePageAddress = true;
                                // Same sign and magnitude layout as the plain relative packet: bit
                                // 2 of byte 2 chooses add or subtract.
                                if ((data[2] & 4) == 4) {
                                    this.penX = this.baseX + ((data[2] & 3) << 6) + ((data[3] & 0xfc) >> 2);
                                } else if ((data[2] & 4) == 0) {
                                    this.penX = this.baseX - (((data[2] & 3) << 6) + ((data[3] & 0xfc) >> 2));
                                }
                                // X fraction is 7 bits, 2 from the end of byte 3 and 5 from the
                                // top of byte 4.
                                this.fracX = ((data[3] & 3) << 5) + ((data[4] & 0xf8) >> 3);
                                if ((data[4] & 4) == 4) {
                                    this.penY = this.baseY + ((data[4] & 3) << 6) + ((data[5] & 0xfc) >> 2);
                                } else if ((data[4] & 4) == 0) {
                                    this.penY = this.baseY - (((data[4] & 3) << 6) + ((data[5] & 0xfc) >> 2));
                                }
                                // Remembers the anchor of the first relative dot after each
                                // page-address anchor for the stroke-start proximity test.
                                if (!this.baseRecorded) {
                                    this.firstBaseX = this.baseX;
                                    this.firstBaseY = this.baseY;
                                    this.baseRecorded = true;
                                }
                                this.fracY = ((data[5] & 3) << 5) + ((data[6] & 0xf8) >> 3);
                                angle = (short) (((data[6] & 7) << 6) + ((data[7] & 0xfc) >> 2));
                                pressure = (short) (((data[7] & 3) << 8) + (data[8] & 0xff));
                                counter = data[9];
                                if (this.lastDotTag == "" && pressure > 0) {
                                    return;
                                }
                                // First zero pressure emits one pen-up at the decoded position;
                                // repeats are ignored.
                                if (pressure == 0) {
                                    if (!this.penUpSent) {
                                        this.penUpSent = true;
                                        this.upCount = 3;
                                        tag = "";
                                        process = 1;
                                    } else {
                                        process = 0;
                                    }
                                } else {
                                    tag = "";
                                    process = 1;
                                }
                                break parse;
                            }
                            // Page-mode pressure reading: a pen-up is emitted only on the third
                            // zero-pressure reading in a row after pressing, at curX/curY. Trace:
                            // upCount goes 0 to 1 to 2, the third reading emits and sets it to 3.
                            if ((data[2] & 0xf0) == 176) {
                                this.usePageAddress = true;
                                counter = data[9];
                                angle = (short) (((data[6] & 7) << 6) + ((data[7] & 0xfc) >> 2));
                                pressure = (short) (((data[7] & 3) << 8) + (data[8] & 0xff));
                                // Positive pressure without coordinates emits nothing.
                                if (pressure > 0) {
                                    process = 0;
                                    break parse;
                                }
                                if (pressure == 0) {
                                    if (this.penUpSent || this.upCount != 2) {
                                        this.upCount++;
                                        tag = "";
                                        process = 0;
                                        break parse;
                                    }
                                    this.penUpSent = true;
                                    this.upCount = 3;
                                    float upX = this.correctedX = this.curX;
                                    float upY = this.correctedY = this.curY;
                                    int scaledX = (int) (upX * 100.0F);
                                    this.penX = scaledX / 100;
                                    this.fracX = scaledX % 100 * 128 / 100;
                                    int scaledY = (int) (upY * 100.0F);
                                    this.penY = scaledY / 100;
                                    this.fracY = scaledY % 100 * 128 / 100;
                                    tag = "";
                                }
                                process = 1;
                                break parse;
                            }
                        }
                        // Codes 64, 128 and unknown codes fall through to a dot with zero counter,
                        // angle and pressure.
                        tag = "";
                        process = 1;
                        angle = 0;
                        pressure = 0;
                        counter = 0;
                    }
                } else {
                    this.usePageAddress = false;
                    // Bit 2 of byte 2 is the sign and the magnitude is 8 bits, 2 from byte 2 and 6
                    // from byte 3. Example: base 1000, byte 2 = 0x65, byte 3 = 0x28 give 1000 +
                    // (1<<6) + 10 = 1074.
                    if ((data[2] & 4) == 4) {
                        this.penX = this.baseX + ((data[2] & 3) << 6) + ((data[3] & 0xfc) >> 2);
                    } else if ((data[2] & 4) == 0) {
                        this.penX = this.baseX - (((data[2] & 3) << 6) + ((data[3] & 0xfc) >> 2));
                    }
                    // X fraction is 7 bits, 2 from the end of byte 3 and 5 from the top of byte 4.
                    this.fracX = ((data[3] & 3) << 5) + ((data[4] & 0xf8) >> 3);
                    if ((data[4] & 4) == 4) {
                        this.penY = this.baseY + ((data[4] & 3) << 6) + ((data[5] & 0xfc) >> 2);
                    } else if ((data[4] & 4) == 0) {
                        this.penY = this.baseY - (((data[4] & 3) << 6) + ((data[5] & 0xfc) >> 2));
                    }
                    this.fracY = ((data[5] & 3) << 5) + ((data[6] & 0xf8) >> 3);
                    angle = (short) (((data[6] & 7) << 6) + ((data[7] & 0xfc) >> 2));
                    pressure = (short) (((data[7] & 3) << 8) + (data[8] & 0xff));
                    counter = data[9];
                    // Pressed dots always emit; the first zero-pressure dot emits as the pen-up
                    // and later ones are dropped.
                    if (pressure != 0) {
                        tag = "";
                        process = 1;
                    } else if (!this.penUpSent) {
                        this.penUpSent = true;
                        this.upCount = 3;
                        tag = "";
                        process = 1;
                    } else {
                        process = 0;
                    }
                }
            }
        }
        // From here the packet's dot is filtered and, unless a rule returns early, packed and
        // emitted.
        if (process != 0) {
            pPoint.counter = counter & 0xff;
            pPoint.section = this.sectionId;
            pPoint.owner = this.ownerId;
            pPoint.bookId = this.bookId;
            pPoint.pageId = this.pageId;
            pPoint.x = this.penX;
            pPoint.fracX = this.fracX * 100 / 128;
            pPoint.y = this.penY;
            pPoint.fracY = this.fracY * 100 / 128;
            pPoint.pressure = pressure;
            pPoint.angle = angle;
            // The tag's hash and text pick the branch: 0 starts a stroke, 1 is a move dot, 2 a
            // hang dot; any other value skips filtering and goes straight to the flush and output
            // stage.
            int kind = -1;
            int hashCode = tag.hashCode();
            if (hashCode != -1908049086) {
                if (hashCode != 315360137) {
                    if (hashCode == 315628216 && tag.equals("")) {
                        kind = 1;
                    }
                } else if (tag.equals("")) {
                    kind = 0;
                }
            } else if (tag.equals("")) {
                kind = 2;
            }
            if (kind != 0) {
                if (kind != 1) {
                    if (kind == 2) {
                        // Hang branch: the first three hang dots are stored for analysis, later
                        // ones are compared with curX/curY and may be corrected before output.
                        int dotCount = this.strokeDotCount + 1;
                        this.strokeDotCount = dotCount;
                        // On the first hang dot the stored start dot becomes ready to emit, while
                        // slots 2 and 3 are hidden from that flush.
                        if (dotCount == 1) {
                            this.inHang = true;
                            this.historyState = 1;
                            this.dropFlags[2] = true;
                            this.dropFlags[3] = true;
                        } else if (dotCount <= 3) {
                            this.inHang = true;
                            PenPoint[] history = this.dotHistory;
                            history[dotCount].counter = counter;
                            history[dotCount].x = this.penX;
                            history[dotCount].fracX = this.fracX;
                            history[dotCount].y = this.penY;
                            history[dotCount].fracY = this.fracY;
                            history[dotCount].pressure = pressure;
                            history[dotCount].angle = angle;
                            history[dotCount].timestamp = this.dotTime;
                            this.historyState = 1;
                            this.hangMode = true;
                            int count = this.historyCount + 1;
                            this.historyCount = count;
                            if (count == 3) {
                                analyzeThreeDots();
                            } else if (count == 4) {
                                analyzeFourDots();
                            }
                            this.dropFlags[3] = true;
                        } else {
                            // Later hang dots become nextX/nextY and are tested against the
                            // current point.
                            this.inHang = true;
                            this.hangCounter = counter;
                            float newX = this.penX + this.fracX / 128.0F;
                            this.nextX = newX;
                            float newY = this.penY + this.fracY / 128.0F;
                            this.nextY = newY;
                            float lastX = this.curX;
                            float lastY = this.curY;
                            double distance = Math.sqrt((newX - lastX) * (newX - lastX) + (newY - lastY) * (newY - lastY));
                            // With a full three-point window and a jump over 1.5 units, the turn
                            // at the window's middle decides: reaching drawSeepd, prev/cur fall
                            // back to the first two points and the window becomes points 1 and 3;
                            // otherwise it becomes points 2 and 3 and skip is set.
                            if (this.pointCount == 3 && distance > 1.5) {
                                this.historyX[3] = this.nextX;
                                this.historyY[3] = this.nextY;
                                int firstTurn = calcAngle(this.historyX[1], this.historyY[1], this.historyX[2], this.historyY[2]);
                                this.dot_offsetAngle[1] = angleDiff(firstTurn, calcAngle(this.historyX[2], this.historyY[2], this.historyX[3], this.historyY[3]));
                                if (this.dot_offsetAngle[1] >= this.drawSeepd) {
                                    this.prevX = this.historyX[0];
                                    this.prevY = this.historyY[0];
                                    this.curX = this.historyX[1];
                                    this.curY = this.historyY[1];
                                    this.skip = false;
                                    this.historyX[0] = this.historyX[1];
                                    this.historyY[0] = this.historyY[1];
                                    this.historyX[1] = this.historyX[3];
                                    this.historyY[1] = this.historyY[3];
                                } else {
                                    this.historyX[0] = this.historyX[2];
                                    this.historyY[0] = this.historyY[2];
                                    this.historyX[1] = this.historyX[3];
                                    this.historyY[1] = this.historyY[3];
                                    this.skip = true;
                                }
                            }
                            if (this.pointCount == 3 && !this.skip || this.pendingReset == 1) {
                                this.pendingReset = 0;
                            }
                            // Turn between the last segment and the line from prevX to the new
                            // point; 0 means the new point continues straight on.
                            int turn = angleDiff(calcAngle(this.prevX, this.prevY, this.curX, this.curY), calcAngle(this.prevX, this.prevY, this.nextX, this.nextY));
                            float curXValue = this.curX;
                            float prevXValue = this.prevX;
                            float curYValue = this.curY;
                            float prevYValue = this.prevY;
                            double prevDistance = Math.sqrt((curXValue - prevXValue) * (curXValue - prevXValue) + (curYValue - prevYValue) * (curYValue - prevYValue));
                            // Zero lengths become 1e-6 so the ratios below stay finite.
                            if (prevDistance == 0.0) {
                                prevDistance = 1e-06;
                            }
                            float nextXValue = this.nextX;
                            float currentX = this.curX;
                            float nextYValue = this.nextY;
                            float currentY = this.curY;
                            double nextDistance = Math.sqrt((nextXValue - currentX) * (nextXValue - currentX) + (nextYValue - currentY) * (nextYValue - currentY));
                            if (nextDistance == 0.0) {
                                nextDistance = 1e-06;
                            }
                            int current = this.hangCounter;
                            int last = this.moveCounter;
                            // Counter steps since the last move dot, wrapping at 247: move 240 and
                            // hang 5 give 5+247-240 = 12.
                            int steps = (current <= last ? current + 247 : current) - last;
                            double speedRatio = nextDistance / steps / prevDistance;
                            // A fast jump in nearly the same direction is replaced by a linear
                            // step, corrected = cur*(steps+1) - prev*steps. Example: prev 10, cur
                            // 11, steps 2 give 33 - 20 = 13.
                            if (speedRatio > 15.0 && turn < 30 && prevDistance > 0.1 && nextDistance > 1.5 || speedRatio > 6.0 && turn < this.drawSeepd && nextDistance > 3.0) {
                                float scaleNext = steps + 1;
                                float scaledCur = this.curX * scaleNext;
                                float scaleSteps = steps;
                                float fixedX = this.correctedX = scaledCur - this.prevX * scaleSteps;
                                float fixedY = this.correctedY = scaleNext * this.curY - scaleSteps * this.prevY;
                                int scaledX = (int) (fixedX * 100.0F);
                                this.penX = scaledX / 100;
                                this.fracX = scaledX % 100 * 128 / 100;
                                int scaledY = (int) (fixedY * 100.0F);
                                this.penY = scaledY / 100;
                                this.fracY = scaledY % 100 * 128 / 100;
                            }
                            // A sharp corner after exactly one counter step is pulled back onto
                            // the current point.
                            if (turn >= this.cornerAngle && steps == 1 && nextDistance > 1.5) {
                                float fixedX = this.correctedX = this.curX;
                                float fixedY = this.correctedY = this.curY;
                                int scaledX = (int) (fixedX * 100.0F);
                                this.penX = scaledX / 100;
                                this.fracX = scaledX % 100 * 128 / 100;
                                int scaledY = (int) (fixedY * 100.0F);
                                this.penY = scaledY / 100;
                                this.fracY = scaledY % 100 * 128 / 100;
                            }
                        }
                    }
                } else {
                    // Move branch: shift cur to prev, take the new position as cur, then update
                    // the counters and step tracking.
                    float lastX = this.curX;
                    this.prevX = lastX;
                    float lastY = this.curY;
                    this.prevY = lastY;
                    float newX = this.penX + this.fracX / 128.0F;
                    this.curX = newX;
                    float newY = this.penY + this.fracY / 128.0F;
                    this.curY = newY;
                    double distance = Math.sqrt((newX - lastX) * (newX - lastX) + (newY - lastY) * (newY - lastY));
                    this.strokeDotCount++;
                    this.moveCounter = counter;
                    int latest = this.latestCounter;
                    this.previousCounter = latest;
                    this.latestCounter = counter;
                    // counter is a signed byte here; when it is not above latest the step is taken
                    // as wrapped at 247.
                    if (counter > latest) {
                        this.counterStep = counter - latest;
                    } else {
                        this.counterStep = counter + 247 - latest;
                    }
                    if (distance == 0.0) {
                        distance = 1e-06;
                    }
                    // Longer steps raise the turn threshold, so faster strokes may bend more
                    // before a point is held or replaced.
                    if (distance > 3.2) {
                        this.drawSeepd = 60;
                    } else if (distance > 1.6) {
                        this.drawSeepd = 45;
                    } else {
                        this.drawSeepd = 30;
                    }
                    // Resolves the choice left by analyzeFourDots: if the new dot is farther from
                    // the previous dot than from the second window point, it joins the first pair
                    // and the last two stored dots are dropped; otherwise the first two are
                    // dropped and the window restarts from the second pair.
                    if (this.reorderPending) {
                        this.reorderPending = false;
                        float secondX = this.historyX[1];
                        float secondY = this.historyY[1];
                        float currentX = this.curX;
                        float currentY = this.curY;
                        if (distance > Math.sqrt((currentX - secondX) * (currentX - secondX) + (currentY - secondY) * (currentY - secondY))) {
                            this.dropFlags[2] = true;
                            this.dropFlags[3] = true;
                            this.pointCount = 3;
                            this.prevX = this.historyX[0];
                            this.prevY = this.historyY[0];
                            this.curX = this.historyX[1];
                            this.curY = this.historyY[1];
                        } else {
                            this.dropFlags[0] = true;
                            this.dropFlags[1] = true;
                            this.historyX[0] = this.historyX[2];
                            this.historyY[0] = this.historyY[2];
                            this.historyX[1] = this.historyX[3];
                            this.historyY[1] = this.historyY[3];
                            this.pointCount = 3;
                            this.prevX = this.historyX[0];
                            this.prevY = this.historyY[0];
                            this.curX = this.historyX[1];
                            this.curY = this.historyY[1];
                        }
                    }
                    // Appends the current point to the window.
                    int count = this.pointCount + 1;
                    this.pointCount = count;
                    this.historyX[count - 1] = this.curX;
                    this.historyY[count - 1] = this.curY;
                    int dots = this.strokeDotCount;
                    // While the stroke has had at most three moves, the dot is stored in
                    // dotHistory and nothing is emitted until the fourth entry, which runs
                    // analyzeFourDots and lets the stored dots be flushed.
                    if (dots <= 3) {
                        PenPoint[] history = this.dotHistory;
                        history[dots].counter = counter;
                        history[dots].x = this.penX;
                        history[dots].fracX = this.fracX;
                        history[dots].y = this.penY;
                        history[dots].fracY = this.fracY;
                        history[dots].pressure = pressure;
                        history[dots].angle = angle;
                        history[dots].timestamp = this.dotTime;
                        if (++this.historyCount != 4) {
                            return;
                        }
                        this.hangMode = false;
                        this.historyState = 1;
                        analyzeFourDots();
                        // Slot 3 holds the current dot, which goes through the normal output path
                        // instead of the flush.
                        this.dropFlags[3] = true;
                        // An undecided reorder waits for the next move dot before anything is
                        // emitted.
                        if (this.reorderPending) {
                            return;
                        }
                    }
                    int points;
                    // Short windows, early dots and steps of at most 1.5 units are accepted as
                    // they are, and a three-point window just slides forward. Longer jumps in a
                    // three-point window and every four-point window are analysed below.
                    if ((this.pointCount <= 2 || this.strokeDotCount < 3 || !(distance > 1.5)) && (points = this.pointCount) != 4) {
                        if (points == 3) {
                            this.historyX[0] = this.historyX[1];
                            this.historyY[0] = this.historyY[1];
                            this.historyX[1] = this.historyX[2];
                            this.historyY[1] = this.historyY[2];
                            this.pointCount = 2;
                        }
                    } else {
                        int windowSize = this.pointCount;
                        if (windowSize == 3) {
                            // Three-point window: the turn at point 1, the first segment length
                            // and the per-step speed of the second segment decide whether the
                            // newest point is a stray.
                            int firstTurn = calcAngle(this.historyX[0], this.historyY[0], this.historyX[1], this.historyY[1]);
                            this.dot_offsetAngle[0] = angleDiff(firstTurn, calcAngle(this.historyX[1], this.historyY[1], this.historyX[2], this.historyY[2]));
                            double firstDistance = Math.sqrt((this.historyX[1] - this.historyX[0]) * (this.historyX[1] - this.historyX[0])
                                    + (this.historyY[1] - this.historyY[0]) * (this.historyY[1] - this.historyY[0]));
                            if (firstDistance == 0.0) {
                                firstDistance = 1e-06;
                            }
                            double speed = Math.sqrt((this.historyX[2] - this.historyX[1]) * (this.historyX[2] - this.historyX[1])
                                    + (this.historyY[2] - this.historyY[1]) * (this.historyY[2] - this.historyY[1])) / this.counterStep;
                            if (speed == 0.0) {
                                speed = 1e-06;
                            }
                            // ratio is the per-step length of the new segment over the previous
                            // segment length: 6 units over 2 steps after a 0.1-unit segment gives
                            // 30.
                            double ratio = speed / firstDistance;
                            // A huge jump relative to the previous segment, or a large one with a
                            // turn of 20 or more, is not emitted: cur falls back to point 1 and
                            // the window slides to points 1 and 2.
                            if (ratio > 60.0 && firstDistance > 1e-06 && this.dot_offsetAngle[0] >= 20 || ratio > 2E06 && firstDistance >= 1e-06) {
                                this.prevX = this.historyX[0];
                                this.prevY = this.historyY[0];
                                this.curX = this.historyX[1];
                                this.curY = this.historyY[1];
                                this.historyX[0] = this.historyX[1];
                                this.historyY[0] = this.historyY[1];
                                this.historyX[1] = this.historyX[2];
                                this.historyY[1] = this.historyY[2];
                                this.pointCount = 2;
                                return;
                            }
                            // Same action for a near reversal (turn of 150 or more) at lower
                            // ratios.
                            if (ratio > 15.0 && firstDistance > 0.1 && this.dot_offsetAngle[0] >= 150 || ratio > 30.0 && firstDistance > 0.05 && this.dot_offsetAngle[0] >= 150) {
                                this.prevX = this.historyX[0];
                                this.prevY = this.historyY[0];
                                this.curX = this.historyX[1];
                                this.curY = this.historyY[1];
                                this.historyX[0] = this.historyX[1];
                                this.historyY[0] = this.historyY[1];
                                this.historyX[1] = this.historyX[2];
                                this.historyY[1] = this.historyY[2];
                                this.pointCount = 2;
                                return;
                            }
                            // And for moderate ratios whatever the turn.
                            if (ratio > 20.0 && firstDistance > 0.1 || ratio > 40.0 && firstDistance > 0.05) {
                                this.prevX = this.historyX[0];
                                this.prevY = this.historyY[0];
                                this.curX = this.historyX[1];
                                this.curY = this.historyY[1];
                                this.historyX[0] = this.historyX[1];
                                this.historyY[0] = this.historyY[1];
                                this.historyX[1] = this.historyX[2];
                                this.historyY[1] = this.historyY[2];
                                this.pointCount = 2;
                                return;
                            }
                            // A turn reaching drawSeepd either replaces the newest point by
                            // continuing the first segment or holds the dot for later.
                            if (this.dot_offsetAngle[0] >= this.drawSeepd) {
                                // Fast enough in both measures: point 1 mirrored past point 0 (0
                                // at 10, 1 at 12 gives 14) becomes the new last point and cur, the
                                // window keeps point 1 and it, and this dot is not emitted.
                                if (!(ratio * this.counterStep < this.drawAngle1) && !(speed < this.drawAngle2)) {
                                    this.pointCount = 2;
                                    this.historyX[2] = this.historyX[1] * 2.0F - this.historyX[0];
                                    this.historyY[2] = this.historyY[1] * 2.0F - this.historyY[0];
                                    this.historyX[0] = this.historyX[1];
                                    this.historyY[0] = this.historyY[1];
                                    this.historyX[1] = this.historyX[2];
                                    this.historyY[1] = this.historyY[2];
                                    this.curX = this.historyX[1];
                                    this.curY = this.historyY[1];
                                    return;
                                }
                                // Otherwise the whole dot is stored in the held fields and not
                                // emitted now.
                                this.heldCounter = counter;
                                this.heldX = this.penX;
                                this.heldFracX = this.fracX;
                                this.heldY = this.penY;
                                this.heldFracY = this.fracY;
                                this.heldPressure = pressure;
                                this.heldAngle = angle;
                                this.heldTime = this.dotTime;
                                return;
                            }
                            // With a smaller turn the same tests apply, using ratio without the
                            // step factor.
                            if (!(ratio < this.drawAngle1) && !(speed < this.drawAngle2)) {
                                this.pointCount = 2;
                                this.historyX[2] = this.historyX[1] * 2.0F - this.historyX[0];
                                this.historyY[2] = this.historyY[1] * 2.0F - this.historyY[0];
                                this.historyX[0] = this.historyX[1];
                                this.historyY[0] = this.historyY[1];
                                this.historyX[1] = this.historyX[2];
                                this.historyY[1] = this.historyY[2];
                                this.curX = this.historyX[1];
                                this.curY = this.historyY[1];
                                return;
                            }
                            // A ratio over twice drawAngle1 with a real first segment is also
                            // replaced by the continued point.
                            if (ratio > this.drawAngle1 * 2 && firstDistance > 0.1) {
                                this.pointCount = 2;
                                this.historyX[2] = this.historyX[1] * 2.0F - this.historyX[0];
                                this.historyY[2] = this.historyY[1] * 2.0F - this.historyY[0];
                                this.historyX[0] = this.historyX[1];
                                this.historyY[0] = this.historyY[1];
                                this.historyX[1] = this.historyX[2];
                                this.historyY[1] = this.historyY[2];
                                this.curX = this.historyX[1];
                                this.curY = this.historyY[1];
                                return;
                            }
                            // Middling ratios with a long enough first segment hold the dot
                            // instead.
                            if (ratio <= this.drawAngle1 && ratio >= 1.0 && firstDistance > 0.3 || ratio > this.drawAngle1) {
                                this.heldCounter = counter;
                                this.heldX = this.penX;
                                this.heldFracX = this.fracX;
                                this.heldY = this.penY;
                                this.heldFracY = this.fracY;
                                this.heldPressure = pressure;
                                this.heldAngle = angle;
                                this.heldTime = this.dotTime;
                                return;
                            }
                            // Slow, short moves are accepted: the window slides and the dot is
                            // emitted.
                            this.historyX[0] = this.historyX[1];
                            this.historyY[0] = this.historyY[1];
                            this.historyX[1] = this.historyX[2];
                            this.historyY[1] = this.historyY[2];
                            this.pointCount = 2;
                        } else if (windowSize == 4) {
                            int firstTurn = calcAngle(this.historyX[1], this.historyY[1], this.historyX[2], this.historyY[2]);
                            this.dot_offsetAngle[1] = angleDiff(firstTurn, calcAngle(this.historyX[2], this.historyY[2], this.historyX[3], this.historyY[3]));
                            double firstDistance = Math.sqrt((this.historyX[2] - this.historyX[1]) * (this.historyX[2] - this.historyX[1])
                                    + (this.historyY[2] - this.historyY[1]) * (this.historyY[2] - this.historyY[1]));
                            if (firstDistance == 0.0) {
                                firstDistance = 1e-06;
                            }
                            double speed = Math.sqrt((this.historyX[3] - this.historyX[2]) * (this.historyX[3] - this.historyX[2])
                                    + (this.historyY[3] - this.historyY[2]) * (this.historyY[3] - this.historyY[2])) / this.counterStep;
                            if (speed == 0.0) {
                                speed = 1e-06;
                            }
                            double ratio = speed / firstDistance;
                            if (ratio > 60.0 && firstDistance > 1e-06 && this.dot_offsetAngle[1] >= 20 || ratio > 2E06 && firstDistance >= 1e-06
                                    || ratio > 12.0 && firstDistance >= 0.1 && this.dot_offsetAngle[1] >= 60) {
                                this.pointCount = 3;
                                this.pendingReset = 1;
                                return;
                            }
                            // Past the strongest test, an earlier reset request no longer applies.
                            this.pendingReset = 0;
                            if (ratio > 15.0 && firstDistance > 0.1 && this.dot_offsetAngle[1] >= 150 || ratio > 30.0 && firstDistance > 0.05 && this.dot_offsetAngle[1] >= 150) {
                                this.pointCount = 3;
                                return;
                            }
                            if (ratio > 20.0 && firstDistance > 0.1 || ratio > 40.0 && firstDistance > 0.05) {
                                this.pointCount = 3;
                                return;
                            }
                            // Turn reaching drawSeepd with low speed: the window restarts from
                            // point 1 continued past point 0 and the newest point, with skip
                            // cleared.
                            if (this.dot_offsetAngle[1] >= this.drawSeepd) {
                                double stepRatio = ratio * this.counterStep;
                                if (!(stepRatio < this.drawAngle1) && !(speed < this.drawAngle2)) {
                                    this.pointCount = 3;
                                    return;
                                }
                                if (stepRatio > this.drawAngle1 * 2 && firstDistance > 0.1) {
                                    this.pointCount = 3;
                                    return;
                                }
                                this.skip = false;
                                this.historyX[2] = this.historyX[1] * 2.0F - this.historyX[0];
                                this.historyY[2] = this.historyY[1] * 2.0F - this.historyY[0];
                                this.historyX[0] = this.historyX[2];
                                this.historyY[0] = this.historyY[2];
                                this.historyX[1] = this.historyX[3];
                                this.historyY[1] = this.historyY[3];
                                this.pointCount = 2;
                            } else {
                                // Small turn and low speed: keep the last two points and set skip
                                // so a held dot is written first.
                                if (!(ratio < this.drawAngle1) && !(speed < this.drawAngle2)) {
                                    this.pointCount = 3;
                                    return;
                                }
                                this.historyX[0] = this.historyX[2];
                                this.historyY[0] = this.historyY[2];
                                this.historyX[1] = this.historyX[3];
                                this.historyY[1] = this.historyY[3];
                                this.skip = true;
                                this.pointCount = 2;
                            }
                        }
                    }
                }
            } else {
                // Stroke start: reset the counters, maybe close the previous stroke, and store
                // this dot as dotHistory[0] without emitting it yet.
                this.strokeDotCount = 0;
                this.previousCounter = -1;
                this.latestCounter = counter;
                this.moveCounter = counter;
                // If a previous stroke did not end in a hang and the anchor is within 127 units of
                // its first base, the last output buffer is emitted again with bytes 11 and 12
                // zeroed and the next counter, as a closing dot.
                if (this.hasPreviousStroke && !this.inHang && Math.abs(this.baseX - this.firstBaseX) < 127 && Math.abs(this.baseY - this.firstBaseY) < 127) {
                    byte[] buffer = this.dotBuffer;
                    buffer[11] = 0;
                    buffer[12] = 0;
                    buffer[0]++;
                    // The counter wraps after 246 back to 0, matching the 247-step wrap used
                    // elsewhere.
                    if ((buffer[0] & 0xff) > 246) {
                        buffer[0] = 0;
                    }
                    outputDot(this.dotBuffer, online, this.usePageAddress);
                }
                // Clears the analysis state so the new stroke's first dots are collected from
                // scratch.
                this.historyCount = 0;
                this.historyState = 0;
                this.hangMode = false;
                for (int i = 0; i < 5; i++) {
                    this.dropFlags[i] = false;
                }
                PenPoint[] history = this.dotHistory;
                history[0].counter = counter;
                int startXInt = history[0].x = this.penX;
                int startFracX = history[0].fracX = this.fracX;
                int startYInt = history[0].y = this.penY;
                int startFracY = history[0].fracY = this.fracY;
                history[0].pressure = pressure;
                history[0].angle = angle;
                history[0].timestamp = this.dotTime;
                this.historyCount++;
                this.hasPreviousStroke = true;
                this.inHang = false;
                // Window, prev and cur all start at this dot.
                float startX = startXInt + startFracX / 128.0F;
                this.curX = startX;
                float startY = startYInt + startFracY / 128.0F;
                this.curY = startY;
                this.prevX = startX;
                this.prevY = startY;
                this.pointCount = 1;
                this.skip = false;
                this.historyX[0] = startX;
                this.historyY[0] = startY;
                this.lastDotTag = "";
                this.reorderPending = false;
            }
            // State 0 means start dots are still being gathered, so nothing is output for this
            // packet.
            int state = this.historyState;
            if (state == 0) {
                return;
            }
            // State 1: emit each stored start dot whose drop flag is clear, in the 21-byte page
            // layout, then mark them emitted.
            if (state == 1) {
                for (int i = 0; i < this.historyCount; i++) {
                    if (!this.dropFlags[i]) {
                        PenPoint[] history = this.dotHistory;
                        int millis = (int) (history[i].timestamp % 1000L);
                        long seconds = history[i].timestamp / 1000L;
                        // Section and book share two bytes as section*1024 + book: section 1 with
                        // book 5 gives 1029, stored as high byte 4 and low byte 5.
                        int bookValue = this.sectionId * 1024 + this.bookId;
                        byte[] buffer = this.dotBuffer;
                        buffer[0] = (byte) history[i].counter;
                        buffer[1] = (byte) (bookValue / 256);
                        buffer[2] = (byte) this.ownerId;
                        buffer[3] = (byte) (bookValue % 256);
                        buffer[4] = (byte) this.pageId;
                        buffer[5] = (byte) (history[i].x % 256);
                        buffer[6] = (byte) (history[i].x / 256);
                        buffer[7] = (byte) history[i].fracX;
                        buffer[8] = (byte) (history[i].y % 256);
                        buffer[9] = (byte) (history[i].y / 256);
                        buffer[10] = (byte) history[i].fracY;
                        buffer[11] = (byte) (history[i].pressure % 256);
                        buffer[12] = (byte) (history[i].pressure / 256);
                        // Seconds go little-endian into bytes 13..16 and milliseconds into bytes
                        // 17..18.
                        buffer[13] = (byte) (int) (seconds % 256L);
                        long rest = seconds / 256L;
                        buffer[14] = (byte) (int) (rest % 256L);
                        long rest2 = rest / 256L;
                        buffer[15] = (byte) (int) (rest2 % 256L);
                        buffer[16] = (byte) (int) (rest2 / 256L);
                        buffer[17] = (byte) (millis % 256);
                        buffer[18] = (byte) (millis / 256);
                        buffer[19] = (byte) (history[i].angle % 256);
                        buffer[20] = (byte) (history[i].angle / 256);
                        this.lastDotTag = tag;
                        outputDot(buffer, online, this.usePageAddress);
                    }
                }
                this.historyState = 2;
            }
            // A held dot is written before the current one, only in page mode; skip is then
            // cleared.
            if (this.skip) {
                boolean pageMode = this.usePageAddress;
                if (pageMode) {
                    long heldTimestamp = this.heldTime;
                    int millis = (int) (heldTimestamp % 1000L);
                    long seconds = heldTimestamp / 1000L;
                    int sectionBase = this.sectionId * 1024;
                    int bookValue = this.bookId + sectionBase;
                    byte[] buffer = this.dotBuffer;
                    buffer[0] = this.heldCounter;
                    buffer[1] = (byte) (bookValue / 256);
                    buffer[2] = (byte) this.ownerId;
                    buffer[3] = (byte) (bookValue % 256);
                    buffer[4] = (byte) this.pageId;
                    int x = this.heldX;
                    buffer[5] = (byte) (x % 256);
                    buffer[6] = (byte) (x / 256);
                    buffer[7] = (byte) this.heldFracX;
                    int y = this.heldY;
                    buffer[8] = (byte) (y % 256);
                    buffer[9] = (byte) (y / 256);
                    buffer[10] = (byte) this.heldFracY;
                    int held = this.heldPressure;
                    buffer[11] = (byte) (held % 256);
                    buffer[12] = (byte) (held / 256);
                    buffer[13] = (byte) (int) (seconds % 256L);
                    long rest = seconds / 256L;
                    buffer[14] = (byte) (int) (rest % 256L);
                    long rest2 = rest / 256L;
                    buffer[15] = (byte) (int) (rest2 % 256L);
                    buffer[16] = (byte) (int) (rest2 / 256L);
                    buffer[17] = (byte) (millis % 256);
                    buffer[18] = (byte) (millis / 256);
                    int heldDotAngle = this.heldAngle;
                    buffer[19] = (byte) (heldDotAngle % 256);
                    buffer[20] = (byte) (heldDotAngle / 256);
                    this.lastDotTag = "";
                    outputDot(buffer, online, pageMode);
                    this.skip = false;
                }
            }
            // Splits the current dot time into whole seconds and milliseconds for the page layout.
            long timestamp = this.dotTime;
            int millis = (int) (timestamp % 1000L);
            long seconds = timestamp / 1000L;
            // Without page addresses the coordinates are cut into 221 by 217 cells, 74 per row,
            // whose index fills bytes 1 and 2. Example: x 500, y 300 give column 2, row 1, index
            // 76, local x 58, local y 83; convertDot in coordMode 0 or 2 rebuilds 500, 300.
            if (!this.usePageAddress) {
                int x = this.penX;
                int cellX = x / 221;
                int y = this.penY;
                int cellIndex = y / 217 * 74 + cellX;
                byte cellHigh = (byte) (cellIndex / 256);
                byte cellLow = (byte) (cellIndex % 256);
                byte localX = (byte) (x % 221);
                byte localY = (byte) (y % 217);
                byte[] buffer = this.dotBuffer;
                buffer[0] = counter;
                buffer[1] = cellHigh;
                buffer[2] = cellLow;
                buffer[3] = localX;
                buffer[4] = (byte) this.fracX;
                buffer[5] = localY;
                buffer[6] = (byte) this.fracY;
                buffer[7] = (byte) (pressure % 256);
                buffer[8] = (byte) (pressure / 256);
                // Bytes 9..14, where convertDot reads the time in this layout, are written as
                // zero.
                buffer[9] = 0;
                buffer[10] = 0;
                buffer[11] = 0;
                buffer[12] = 0;
                buffer[13] = 0;
                buffer[14] = 0;
                buffer[15] = (byte) (angle % 256);
                buffer[16] = (byte) (angle / 256);
            } else {
                // Page layout: the same 21 bytes as the start-dot flush, filled from the current
                // dot.
                int bookValue = this.sectionId * 1024 + this.bookId;
                byte[] buffer = this.dotBuffer;
                buffer[0] = counter;
                buffer[1] = (byte) (bookValue / 256);
                buffer[2] = (byte) this.ownerId;
                buffer[3] = (byte) (bookValue % 256);
                buffer[4] = (byte) this.pageId;
                int x = this.penX;
                buffer[5] = (byte) (x % 256);
                buffer[6] = (byte) (x / 256);
                buffer[7] = (byte) this.fracX;
                int y = this.penY;
                buffer[8] = (byte) (y % 256);
                buffer[9] = (byte) (y / 256);
                buffer[10] = (byte) this.fracY;
                buffer[11] = (byte) (pressure % 256);
                buffer[12] = (byte) (pressure / 256);
                buffer[13] = (byte) (int) (seconds % 256L);
                long rest = seconds / 256L;
                buffer[14] = (byte) (int) (rest % 256L);
                long rest2 = rest / 256L;
                buffer[15] = (byte) (int) (rest2 % 256L);
                buffer[16] = (byte) (int) (rest2 / 256L);
                buffer[17] = (byte) (millis % 256);
                buffer[18] = (byte) (millis / 256);
                buffer[19] = (byte) (angle % 256);
                buffer[20] = (byte) (angle / 256);
            }
            // Records the tag of the emitted dot before handing the buffer on.
            this.lastDotTag = tag;
            outputDot(this.dotBuffer, online, this.usePageAddress);
        }
    }

    /**
     * Errors from the BLE layer are only logged.
     */
    @Override
    public void onBleError(BleException bleException) {
        PenLog.error("PenCommAgent", "" + bleException.getDescription());
    }

    /**
     * Unregisters the MAC, upper-cased, when one is given and always clears currentAddress.
     */
    public final synchronized void clearConnectFailure(String mac) {
        if (mac != null && !mac.equals("")) {
            this.deviceRegistry.unregister(mac.toUpperCase());
        }
        currentAddress = null;
    }

    /**
     * Asks the stored GATT to disconnect; the connect listener's onDisConnected then does the
     * cleanup.
     */
    public void disconnect(String mac) {
        BluetoothGatt gatt = this.deviceRegistry.getGatt(mac.toUpperCase());
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Clears the pending status report and sends the time to the pen.
     */
    public void setPenTime(long timestamp) {
        this.awaitingStatus = false;
        writePenTime(timestamp);
    }

    /**
     * Start and stop share this entry point but arm different timeouts, removed by the
     * upload-status and stop-status replies.
     */
    public final void setOfflineTransfer(boolean bStart) {
        PenLog.debug("PenCommAgent", "WritePenOffLineTransfer ..." + bStart);
        if (bStart) {
            writeData(currentAddress, "", "", new byte[0]);
            this.mainHandler.postDelayed(this.offlineTransferStartTimeout, 10000L);
        } else {
            writeData(currentAddress, "", "", new byte[0]);
            this.mainHandler.postDelayed(this.offlineStopTimeout, 10000L);
        }
    }

    // Vertical offset caused by pen tilt
    public final double calcTiltOffsetY(int penAngle) {
        // With rotation 17 and angle 73 the angle is 90 degrees, so the offset is
        // -tiltScale/dotPitchY; for scale 4.3841 that is about -2.877.
        double radians = (penAngle + this.tiltRotation) % 360 * 3.141592653589793 / 180.0;
        return this.tiltScale * Math.sin(radians) * -1.0 / this.dotPitchY;
    }

    // Unpacks a dot buffer, converts page coordinates and removes the tilt offset
    public final void convertDot(byte[] data, Boolean online, Boolean pageMode) {
        PenPoint dot = new PenPoint();
        // Cell layout: bytes 1 and 2 are the two halves of the cell index, read here as book and
        // page, and bytes 3 and 5 are the local coordinates. pageMode and online are unboxed, so
        // both must be non-null.
        if (!pageMode) {
            dot.counter = data[0] & 0xff;
            dot.bookId = data[1] & 0xff;
            dot.pageId = data[2] & 0xff;
            dot.x = data[3] & 0xff;
            dot.fracX = (data[4] & 0xff) * 100 / 128;
            dot.y = data[5] & 0xff;
            dot.fracY = (data[6] & 0xff) * 100 / 128;
            dot.pressure = ((data[8] & 0xff) << 8) + (data[7] & 0xff);
        } else {
            // Page layout: section and book come back from their shared two bytes, so 1029 gives
            // section 1 and book 5.
            int sectionBook = (data[1] & 0xff) * 256 + (data[3] & 0xff);
            dot.section = sectionBook / 1024;
            dot.owner = data[2] & 0xff;
            dot.bookId = sectionBook % 1024;
            dot.counter = data[0] & 0xff;
            dot.pageId = data[4] & 0xff;
            dot.x = (data[5] & 0xff) + (data[6] & 0xff) * 256;
            dot.fracX = (data[7] & 0xff) * 100 / 128;
            dot.y = (data[8] & 0xff) + (data[9] & 0xff) * 256;
            dot.fracY = (data[10] & 0xff) * 100 / 128;
            dot.pressure = ((data[12] & 0xff) << 8) + (data[11] & 0xff);
        }
        if (dot.pageId >= 0 && dot.bookId >= 0) {
            int mode = this.coordMode;
            // coordMode 0 and 2 treat book*256 + page as a cell index and rebuild global
            // coordinates: index 76 is row 1, column 2, so local (58, 83) becomes (500, 300).
            if (mode == 0 || mode == 2) {
                int cellIndex = dot.bookId * 256 + dot.pageId;
                int row = cellIndex / 74;
                int column = cellIndex % 74;
                int x = dot.x + column * 221;
                dot.x = x;
                int y = dot.y + row * 217;
                dot.y = y;
                dot.bookId = 0;
                dot.pageId = 0;
                // coordMode 2 then cuts those coordinates into 315 by 309 pages, 52 per row: (500,
                // 300) gives page index 1, so book 0, page 1 and local (185, 300).
                if (this.coordMode == 2) {
                    int pageColumn = x / 315;
                    int pageIndex = y / 309 * 52 + pageColumn;
                    dot.bookId = pageIndex / 256;
                    dot.pageId = pageIndex % 256;
                    dot.x = x % 315;
                    dot.y = y % 309;
                }
            }
            // The time (4 bytes of seconds, 2 of milliseconds) follows the pressure: bytes 9-14,
            // or 13-18 with page addresses.
            int timeStart = pageMode ? 13 : 9;
            // Seconds times 1000 plus the millisecond pair; both are little-endian.
            dot.timestamp = ((long) (data[timeStart] & 0xff) + ((data[timeStart + 1] & 0xff) << 8) + ((data[timeStart + 2] & 0xff) << 16) + ((data[timeStart + 3] & 0xff) << 24))
                    * 1000L + (data[timeStart + 4] & 0xff) + ((data[timeStart + 5] & 0xff) << 8);
            // Pressure is rescaled by the pen's sensitivity before the tilt and stroke tests use
            // it.
            dot.pressure = scalePressure(dot.pressure);
            int angleLow;
            byte angleHigh;
            if (!pageMode) {
                angleLow = data[15] & 0xff;
                angleHigh = data[16];
            } else {
                angleLow = data[19] & 0xff;
                angleHigh = data[20];
            }
            int dotAngle = angleLow + (angleHigh & 0xff) * 256;
            dot.angle = dotAngle;
            // First pressed dot while no stroke is down: compute tilt offsets for this angle and
            // take it as both reference and last angle.
            if (!firstDot && dot.pressure > 0) {
                this.tiltOffsetX = calcTiltOffsetX(dotAngle);
                this.tiltOffsetY = calcTiltOffsetY(dotAngle);
                this.referenceAngle = dotAngle;
                this.lastAngle = dotAngle;
            } else {
                int fromReference = angleDiff(dotAngle, this.referenceAngle);
                int fromLast = angleDiff(dotAngle, this.lastAngle);
                // Later dots re-anchor only when the angle has moved over 45 degrees from the
                // reference yet is within 5 of the previous dot, so a single odd reading does not
                // shift the stroke.
                if (fromReference > 45 && fromLast < 5) {
                    this.tiltOffsetX = calcTiltOffsetX(dotAngle);
                    this.tiltOffsetY = calcTiltOffsetY(dotAngle);
                    this.referenceAngle = dotAngle;
                }
                // The last angle follows only small changes (under 10 degrees), so spikes do not
                // drag it.
                if (fromLast < 10) {
                    this.lastAngle = dotAngle;
                }
            }
            double offsetX = this.tiltOffsetX;
            // Splits each offset into integer and hundredths parts; a Y offset of -2.877 gives -2
            // and -87.
            int offsetXInt = (int) offsetX;
            this.tiltOffsetXInt = offsetXInt;
            int offsetXFrac = this.tiltOffsetXFrac = (int) ((offsetX - (float) offsetXInt) * 100.0);
            double offsetY = this.tiltOffsetY;
            this.tiltOffsetYFrac = (int) ((offsetY - (float) (this.tiltOffsetYInt = (int) offsetY)) * 100.0);
            int x = dot.x - offsetXInt;
            dot.x = x;
            int fracXValue = dot.fracX - offsetXFrac;
            dot.fracX = fracXValue;
            // Borrow or carry keeps the fraction in 0..99: y 300 with fracY 50, minus -2 and -87,
            // gives 302 and 137, which carries to 303 and 37.
            if (fracXValue < 0) {
                dot.fracX = fracXValue + 100;
                dot.x = x - 1;
            } else if (fracXValue >= 100) {
                dot.fracX = fracXValue - 100;
                dot.x = x + 1;
            }
            int y = dot.y - this.tiltOffsetYInt;
            dot.y = y;
            int fracYValue = dot.fracY - this.tiltOffsetYFrac;
            dot.fracY = fracYValue;
            if (fracYValue < 0) {
                dot.fracY = fracYValue + 100;
                dot.y = y - 1;
            } else if (fracYValue >= 100) {
                dot.fracY = fracYValue - 100;
                dot.y = y + 1;
            }
            // The corrected dot goes on to the pen-state logic and fly-point filter.
            dispatchDot(dot, online.booleanValue());
        }
    }

    /**
     * Posts deleteOfflineTimeout; a successful delete reply also zeroes offlineTotal.
     */
    public final void deleteOfflineData() {
        PenLog.debug("PenCommAgent", "DeleteOfflineData ...");
        writeData(currentAddress, "", "", new byte[0]);
        this.mainHandler.postDelayed(this.deleteOfflineTimeout, 10000L);
    }

    // Examines the first four dots of a stroke, marks outliers in dropFlags and rebuilds the point window
    public final void analyzeFourDots() {
        int[] angles = new int[4];
        // Copies the first four stored dots into float coordinates and clears all four drop flags;
        // the rules below rebuild them.
        for (int i = 0; i < 4; i++) {
            PenPoint[] history = this.dotHistory;
            this.xs[i] = history[i].x + history[i].fracX / 128.0F;
            this.ys[i] = history[i].y + history[i].fracY / 128.0F;
            angles[i] = history[i].angle;
            this.dropFlags[i] = false;
        }
        float[] xs = this.xs;
        float[] ys = this.ys;
        // Turn angles at different corners of the four points; turn013 and turn023 are large when
        // point 3 heads back toward point 0.
        int turn012 = angleDiff(calcAngle(xs[0], ys[0], xs[1], ys[1]), calcAngle(xs[1], ys[1], xs[2], ys[2]));
        int turn013 = angleDiff(calcAngle(xs[0], ys[0], xs[1], ys[1]), calcAngle(xs[1], ys[1], xs[3], ys[3]));
        int turn023 = angleDiff(calcAngle(xs[0], ys[0], xs[2], ys[2]), calcAngle(xs[2], ys[2], xs[3], ys[3]));
        int turn123 = angleDiff(calcAngle(xs[1], ys[1], xs[2], ys[2]), calcAngle(xs[2], ys[2], xs[3], ys[3]));
        double dist01 = Math.sqrt((xs[1] - xs[0]) * (xs[1] - xs[0]) + (ys[1] - ys[0]) * (ys[1] - ys[0]));
        // Fallback length for the hang prediction at the end when its second segment is zero.
        double nextDistance = 1e-06;
        if (dist01 == 0.0) {
            dist01 = 1e-06;
        }
        double dist02 = Math.sqrt((xs[2] - xs[0]) * (xs[2] - xs[0]) + (ys[2] - ys[0]) * (ys[2] - ys[0]));
        if (dist02 == 0.0) {
            dist02 = 1e-06;
        }
        double dist03 = Math.sqrt((xs[3] - xs[0]) * (xs[3] - xs[0]) + (ys[3] - ys[0]) * (ys[3] - ys[0]));
        if (dist03 == 0.0) {
            dist03 = 1e-06;
        }
        double dist12 = Math.sqrt((xs[2] - xs[1]) * (xs[2] - xs[1]) + (ys[2] - ys[1]) * (ys[2] - ys[1]));
        if (dist12 == 0.0) {
            dist12 = 1e-06;
        }
        double dist13 = Math.sqrt((xs[3] - xs[1]) * (xs[3] - xs[1]) + (ys[3] - ys[1]) * (ys[3] - ys[1]));
        if (dist13 == 0.0) {
            dist13 = 1e-06;
        }
        double dist23 = Math.sqrt((xs[3] - xs[2]) * (xs[3] - xs[2]) + (ys[3] - ys[2]) * (ys[3] - ys[2]));
        if (dist23 == 0.0) {
            dist23 = 1e-06;
        }
        // Point 3 comes back near point 0 while points 1 and 2 sit together far out: both are
        // dropped as one excursion, leaving the window as points 0 and 3.
        if (turn013 > 135 && turn023 > 135 && dist03 < dist01 && dist03 < dist02 && dist23 / dist12 >= 3.0 && dist13 / dist12 >= 3.0) {
            this.dropFlags[1] = true;
            this.dropFlags[2] = true;
            this.historyX[1] = this.historyX[3];
            this.historyY[1] = this.historyY[3];
            this.pointCount = 2;
            this.prevX = this.historyX[0];
            this.prevY = this.historyY[0];
            this.curX = this.historyX[3];
            this.curY = this.historyY[3];
            return;
        }
        double ratio02 = dist02 / dist01;
        double ratio12 = dist12 / dist01;
        double ratio12To23 = dist12 / dist23;
        double threshold = this.ratioThreshold;
        // Points 0-1 and 2-3 form two tight pairs, every cross distance over 8 times each pair's
        // length, with more than 3 units between them: the choice is left to the next move dot
        // through reorderPending.
        if (ratio02 > threshold && dist03 / dist01 > threshold && ratio12 > threshold && dist13 / dist01 > threshold && dist02 / dist23 > threshold && dist03 / dist23 > threshold
                && ratio12To23 > threshold && dist13 / dist23 > threshold && dist01 > 0.001 && dist23 > 0.001 && dist12 > 3.0) {
            this.reorderPending = true;
            return;
        }
        // Point 3 near point 0 again but with comparable segment lengths and a first step over
        // 1.5: point 0 is treated as the stray, to be projected onto the line through points 1 and
        // 2 or dropped.
        if (turn013 > 135 && turn023 > 135 && dist03 < dist01 && dist03 < dist02 && dist23 / dist12 < 3.0 && dist13 / dist12 < 3.0
                && dist12 / dist02 < 3.0 && dist01 > 1.5) {
            check: {
                // Projection is tried only when the x values and the y values are not all equal,
                // points 1 and 2 differ and the turn at point 1 is 20 to 160 degrees; otherwise
                // point 0 is dropped.
                if (xs[0] != xs[1] || xs[1] != xs[2]) {
                    if (ys[0] != ys[1] || ys[1] != ys[2]) {
                        if ((xs[1] != xs[2] || ys[1] != ys[2]) && (turn012 >= 20 && turn012 <= 160)) {
                            double slope;
                            // A vertical line gets a very steep slope instead of a division by
                            // zero.
                            if (xs[1] == xs[2]) {
                                slope = (ys[2] - ys[1]) / 1e-06;
                            } else {
                                slope = (ys[2] - ys[1]) / (xs[2] - xs[1]);
                            }
                            // Moves point 0 onto y = slope*x + intercept by changing the
                            // coordinate that needs the smaller shift. Example: line through (0,0)
                            // and (2,2), point (5,3): both shifts are 2, so x changes to 3, giving
                            // (3,3).
                            double intercept = ys[1] - xs[1] * slope;
                            double projectedY = xs[0] * slope + intercept;
                            double projectedX = (ys[0] - intercept) / slope;
                            if (Math.abs(xs[0] - projectedX) > Math.abs(ys[0] - projectedY)) {
                                int yInt = (int) projectedY;
                                this.dotHistory[0].y = yInt;
                                this.dotHistory[0].fracY = (int) ((projectedY - (float) yInt) * 128.0);
                            } else {
                                int xInt = (int) projectedX;
                                this.dotHistory[0].x = xInt;
                                this.dotHistory[0].fracX = (int) ((projectedX - (float) xInt) * 128.0);
                            }
                            PenPoint[] history = this.dotHistory;
                            float firstX = history[0].x + history[0].fracX / 128.0F;
                            float firstY = history[0].y + history[0].fracY / 128.0F;
                            // The projected point is still dropped when it lies over three times
                            // the gap between points 1 and 2 away from point 1.
                            if (Math.sqrt((xs[1] - firstX) * (xs[1] - firstX) + (ys[1] - firstY) * (ys[1] - firstY)) / dist12 > 3.0) {
                                this.dropFlags[0] = true;
                            }
                            break check;
                        }
                    }
                }
                // No projection possible: point 0 is dropped and the window shifts; the common
                // step below then runs as well.
                this.dropFlags[0] = true;
                this.historyX[0] = this.historyX[1];
                this.historyY[0] = this.historyY[1];
                this.historyX[1] = this.historyX[2];
                this.historyY[1] = this.historyY[2];
                this.historyX[2] = this.historyX[3];
                this.historyY[2] = this.historyY[3];
                this.pointCount = 3;
                if (this.hangMode) {
                    this.prevX = this.historyX[0];
                    this.prevY = this.historyY[0];
                    this.curX = this.historyX[1];
                    this.curY = this.historyY[1];
                    this.nextX = this.historyX[2];
                    this.nextY = this.historyY[2];
                } else {
                    this.prevX = this.historyX[1];
                    this.prevY = this.historyY[1];
                    this.curX = this.historyX[2];
                    this.curY = this.historyY[2];
                }
            }
            // Both outcomes end by setting prev/cur (and next in hang mode) from the window and
            // shifting it to points 1..3.
            this.pointCount = 3;
            if (this.hangMode) {
                this.prevX = this.historyX[1];
                this.prevY = this.historyY[1];
                this.curX = this.historyX[2];
                this.curY = this.historyY[2];
                this.nextX = this.historyX[3];
                this.nextY = this.historyY[3];
            } else {
                this.prevX = this.historyX[2];
                this.prevY = this.historyY[2];
                this.curX = this.historyX[3];
                this.curY = this.historyY[3];
            }
            this.historyX[0] = this.historyX[1];
            this.historyY[0] = this.historyY[1];
            this.historyX[1] = this.historyX[2];
            this.historyY[1] = this.historyY[2];
            this.historyX[2] = this.historyX[3];
            this.historyY[2] = this.historyY[3];
            return;
        }
        angleDiff(angles[0], angles[1]);
        angleDiff(angles[1], angles[2]);
        angleDiff(angles[2], angles[0]);
        // General case: measure the first three dots as analyzeThreeDots does, then test point 2
        // against point 3.
        this.turnAngle = angleDiff(calcAngle(xs[0], ys[0], xs[1], ys[1]), calcAngle(xs[1], ys[1], xs[2], ys[2]));
        PenPoint[] history = this.dotHistory;
        // Counter steps from dot 0 to dot 1 modulo 247: counters 245 and 3 give 5.
        int steps = (history[1].counter + 247 - history[0].counter) % 247;
        double firstDistance = Math.sqrt((xs[1] - xs[0]) * (xs[1] - xs[0]) + (ys[1] - ys[0]) * (ys[1] - ys[0]));
        double secondDistance = Math.sqrt((xs[2] - xs[1]) * (xs[2] - xs[1]) + (ys[2] - ys[1]) * (ys[2] - ys[1]));
        double spanDistance = Math.sqrt((xs[2] - xs[0]) * (xs[2] - xs[0]) + (ys[2] - ys[0]) * (ys[2] - ys[0]));
        if (firstDistance == 0.0) {
            firstDistance = 1e-06;
        }
        if (secondDistance == 0.0) {
            secondDistance = 1e-06;
        }
        if (spanDistance == 0.0) {
            spanDistance = 1e-06;
        }
        // speed is the first segment per counter step; the ratios compare it and the span 0 to 2
        // with the second segment, and the reverse.
        double speed = firstDistance / steps;
        double speedToSecond = speed / secondDistance;
        double spanToSecond = spanDistance / secondDistance;
        double speedToSpan = speed / spanDistance;
        double secondToSpan = secondDistance / spanDistance;
        // Point 0 looks stray when the per-step first segment and the span 0 to 2 are both large
        // next to segment 1 to 2, with a turn over 45, by wider margins, or when segment 0 to 1 is
        // also over 3 times segment 2 to 3.
        if (speedToSecond > 3.0 && spanToSecond > 3.0 && (this.turnAngle > 45 && secondDistance > 0.08) || (speedToSecond > 15.0 && spanToSecond > 15.0 && secondDistance > 0.08
                || speedToSecond > 10.0 && spanToSecond > 10.0 && secondDistance > 0.6 || speedToSecond > 3.0 && spanToSecond > 3.0 && dist01 / dist23 > 3.0)) {
            if (xs[0] != xs[1] || xs[1] != xs[2]) {
                if (ys[0] != ys[1] || ys[1] != ys[2]) {
                    if (xs[1] != xs[2] || ys[1] != ys[2]) {
                        int turn = this.turnAngle;
                        if (turn >= 20 && turn <= 160) {
                            double slope;
                            if (xs[1] == xs[2]) {
                                slope = (ys[2] - ys[1]) / 1e-06;
                            } else {
                                slope = (ys[2] - ys[1]) / (xs[2] - xs[1]);
                            }
                            double intercept = ys[1] - xs[1] * slope;
                            double projectedY = xs[0] * slope + intercept;
                            double projectedX = (ys[0] - intercept) / slope;
                            if (Math.abs(xs[0] - projectedX) > Math.abs(ys[0] - projectedY)) {
                                int yInt = (int) projectedY;
                                this.dotHistory[0].y = yInt;
                                this.dotHistory[0].fracY = (int) ((projectedY - (float) yInt) * 128.0);
                            } else {
                                int xInt = (int) projectedX;
                                this.dotHistory[0].x = xInt;
                                this.dotHistory[0].fracX = (int) ((projectedX - (float) xInt) * 128.0);
                            }
                            PenPoint[] firstHistory = this.dotHistory;
                            float firstX = firstHistory[0].x + firstHistory[0].fracX / 128.0F;
                            float firstY = firstHistory[0].y + firstHistory[0].fracY / 128.0F;
                            if (Math.sqrt((xs[1] - firstX) * (xs[1] - firstX) + (ys[1] - firstY) * (ys[1] - firstY)) / dist12 > 3.0) {
                                this.dropFlags[0] = true;
                            }
                            // After a projection the window moves on to points 1..3 and the
                            // function returns before the later rules.
                            this.pointCount = 3;
                            if (this.hangMode) {
                                this.prevX = this.historyX[1];
                                this.prevY = this.historyY[1];
                                this.curX = this.historyX[2];
                                this.curY = this.historyY[2];
                                this.nextX = this.historyX[3];
                                this.nextY = this.historyY[3];
                            } else {
                                this.prevX = this.historyX[2];
                                this.prevY = this.historyY[2];
                                this.curX = this.historyX[3];
                                this.curY = this.historyY[3];
                            }
                            this.historyX[0] = this.historyX[1];
                            this.historyY[0] = this.historyY[1];
                            this.historyX[1] = this.historyX[2];
                            this.historyY[1] = this.historyY[2];
                            this.historyX[2] = this.historyX[3];
                            this.historyY[2] = this.historyY[3];
                            return;
                        }
                    }
                }
            }
            // Projection not possible: point 0 is dropped and the window moves to points 1..3; the
            // rules below still run.
            this.dropFlags[0] = true;
            if (this.hangMode) {
                this.prevX = this.historyX[1];
                this.prevY = this.historyY[1];
                this.curX = this.historyX[2];
                this.curY = this.historyY[2];
                this.nextX = this.historyX[3];
                this.nextY = this.historyY[3];
            } else {
                this.prevX = this.historyX[2];
                this.prevY = this.historyY[2];
                this.curX = this.historyX[3];
                this.curY = this.historyY[3];
            }
            this.historyX[0] = this.historyX[1];
            this.historyY[0] = this.historyY[1];
            this.historyX[1] = this.historyX[2];
            this.historyY[1] = this.historyY[2];
            this.historyX[2] = this.historyX[3];
            this.historyY[2] = this.historyY[3];
            this.pointCount = 3;
        }
        // Point 1 is a spike when segment 1 to 2 and the per-step first segment are both large
        // next to the span 0 to 2.
        if (secondToSpan > 3.0 && speedToSpan > 3.0 && this.turnAngle > 45 && spanDistance > 0.08 || secondToSpan > 15.0 && speedToSpan > 15.0 && spanDistance > 0.06
                || Math.max(secondToSpan, speedToSpan) * spanDistance > 1.5 && secondToSpan > 15.0 && speedToSpan > 15.0) {
            this.dropFlags[1] = true;
        }
        // Neither end flagged yet: a reversal of over 135 degrees at point 1 blames whichever side
        // is relatively long.
        if (!this.dropFlags[0] && !this.dropFlags[1]) {
            int firstTurn = calcAngle(xs[0], ys[0], xs[1], ys[1]);
            if ((this.turnAngle = angleDiff(firstTurn, calcAngle(xs[1], ys[1], xs[2], ys[2]))) > 135) {
                if (speedToSecond > 3.0 && secondToSpan > 3.0 && secondDistance > 0.08) {
                    this.dropFlags[0] = true;
                } else if (secondToSpan > 3.0 && speedToSpan > 3.0 && spanDistance > 0.08) {
                    this.dropFlags[1] = true;
                }
            }
        }
        // Point 2 is a stray when segments 1 to 2 and 0 to 2 both dwarf segment 0 to 1, unless
        // segments 1 to 2 and 2 to 3 are alike (ratio 0.66 to 1.5) with a turn under 20 at point
        // 2, which looks like real fast motion.
        if ((ratio12 > 3.0 && ratio02 > 3.0 && turn012 > 45 && dist12 > 1.5 || ratio12 > 15.0 && ratio02 > 15.0 && dist12 > 1.5)
                && (!(ratio12To23 > 0.66) || !(ratio12To23 < 1.5) || turn123 >= 20)) {
            this.dropFlags[2] = true;
            this.pointCount = 3;
            if (this.hangMode) {
                this.prevX = this.historyX[0];
                this.prevY = this.historyY[0];
                this.curX = this.historyX[1];
                this.curY = this.historyY[1];
                this.nextX = this.historyX[3];
                this.nextY = this.historyY[3];
            } else {
                this.prevX = this.historyX[1];
                this.prevY = this.historyY[1];
                this.curX = this.historyX[3];
                this.curY = this.historyY[3];
            }
            this.historyX[2] = this.historyX[3];
            this.historyY[2] = this.historyY[3];
        }
        // Each set flag rewrites the window without its dot and takes prev/cur, and next in hang
        // mode, from it.
        if (this.dropFlags[0]) {
            this.historyX[0] = this.historyX[1];
            this.historyY[0] = this.historyY[1];
            this.historyX[1] = this.historyX[2];
            this.historyY[1] = this.historyY[2];
            this.historyX[2] = this.historyX[3];
            this.historyY[2] = this.historyY[3];
            this.pointCount = 3;
            if (this.hangMode) {
                this.prevX = this.historyX[0];
                this.prevY = this.historyY[0];
                this.curX = this.historyX[1];
                this.curY = this.historyY[1];
                this.nextX = this.historyX[2];
                this.nextY = this.historyY[2];
            } else {
                this.prevX = this.historyX[1];
                this.prevY = this.historyY[1];
                this.curX = this.historyX[2];
                this.curY = this.historyY[2];
            }
        }
        if (this.dropFlags[1]) {
            this.historyX[1] = this.historyX[2];
            this.historyY[1] = this.historyY[2];
            this.historyX[2] = this.historyX[3];
            this.historyY[2] = this.historyY[3];
            if (this.hangMode) {
                this.prevX = this.historyX[0];
                this.prevY = this.historyY[0];
                this.curX = this.historyX[1];
                this.curY = this.historyY[1];
                this.nextX = this.historyX[2];
                this.nextY = this.historyY[2];
            } else {
                this.prevX = this.historyX[1];
                this.prevY = this.historyY[1];
                this.curX = this.historyX[2];
                this.curY = this.historyY[2];
            }
            this.pointCount = 3;
        }
        if (this.dropFlags[2]) {
            this.historyX[2] = this.historyX[3];
            this.historyY[2] = this.historyY[3];
            this.pointCount = 3;
            if (this.hangMode) {
                this.prevX = this.historyX[0];
                this.prevY = this.historyY[0];
                this.curX = this.historyX[1];
                this.curY = this.historyY[1];
                this.nextX = this.historyX[2];
                this.nextY = this.historyY[2];
            } else {
                this.prevX = this.historyX[1];
                this.prevY = this.historyY[1];
                this.curX = this.historyX[2];
                this.curY = this.historyY[2];
            }
        }
        // With no flag set the window simply slides to points 1..3.
        if (!this.dropFlags[0] && !this.dropFlags[1] && !this.dropFlags[2]) {
            this.pointCount = 3;
            this.historyX[0] = this.historyX[1];
            this.historyY[0] = this.historyY[1];
            this.historyX[1] = this.historyX[2];
            this.historyY[1] = this.historyY[2];
            this.historyX[2] = this.historyX[3];
            this.historyY[2] = this.historyY[3];
            if (this.hangMode) {
                this.prevX = this.historyX[0];
                this.prevY = this.historyY[0];
                this.curX = this.historyX[1];
                this.curY = this.historyY[1];
                this.nextX = this.historyX[2];
                this.nextY = this.historyY[2];
            } else {
                this.prevX = this.historyX[1];
                this.prevY = this.historyY[1];
                this.curX = this.historyX[2];
                this.curY = this.historyY[2];
            }
        }
        // In hang mode the position is predicted from the kept points like the hang branch does: a
        // fast, nearly straight jump is extrapolated by the step count, and a sharp turn after one
        // step is pinned to the middle point.
        if (this.hangMode) {
            float startX = xs[1];
            float startY = ys[1];
            float midX = xs[2];
            float midY = ys[2];
            float endX = xs[3];
            float endY = ys[3];
            PenPoint[] points = this.dotHistory;
            int endCounter = points[3].counter;
            int midCounter = points[2].counter;
            if (this.dropFlags[2]) {
                startX = xs[0];
                startY = ys[0];
                midX = xs[1];
                midY = ys[1];
                endX = xs[3];
                endY = ys[3];
                midCounter = points[1].counter;
            } else if (this.dropFlags[1]) {
                startX = xs[0];
                startY = ys[0];
                midX = xs[2];
                midY = ys[2];
                endX = xs[3];
                endY = ys[3];
                midCounter = points[2].counter;
            }
            int turn = angleDiff(calcAngle(startX, startY, midX, midY), calcAngle(startX, startY, endX, endY));
            float firstDx = midX - startX;
            float firstDy = midY - startY;
            double firstSegment = Math.sqrt(firstDx * firstDx + firstDy * firstDy);
            if (firstSegment == 0.0) {
                firstSegment = 1e-06;
            }
            float secondDx = endX - midX;
            float secondDy = endY - midY;
            double secondSegment = Math.sqrt(secondDx * secondDx + secondDy * secondDy);
            if (secondSegment != 0.0) {
                nextDistance = secondSegment;
            }
            // Steps from the middle dot's counter to the last dot's, wrapping at 247.
            int stepCount = (endCounter <= midCounter ? endCounter + 247 : endCounter) - midCounter;
            double speedRatio = nextDistance / stepCount / firstSegment;
            if (speedRatio > 15.0 && turn < 30 && firstSegment > 0.1 || speedRatio > 6.0 && turn < 30 && nextDistance > 3.0) {
                float scaleNext = stepCount + 1;
                float scaleSteps = stepCount;
                float fixedY = scaleNext * midY - scaleSteps * startY;
                int scaledX = (int) ((scaleNext * midX - startX * scaleSteps) * 100.0F);
                this.penX = scaledX / 100;
                this.fracX = scaledX % 100 * 128 / 100;
                int scaledY = (int) (fixedY * 100.0F);
                this.penY = scaledY / 100;
                this.fracY = scaledY % 100 * 128 / 100;
            }
            if (turn >= this.cornerAngle && stepCount == 1) {
                int scaledX = (int) (midX * 100.0F);
                this.penX = scaledX / 100;
                this.fracX = scaledX % 100 * 128 / 100;
                int scaledY = (int) (midY * 100.0F);
                this.penY = scaledY / 100;
                this.fracY = scaledY % 100 * 128 / 100;
            }
        }
    }

    /**
     * Every emitted buffer goes straight to convertDot.
     */
    public final void outputDot(byte[] data, Boolean online, Boolean pageMode) {
        convertDot(data, online, pageMode);
    }

    // Direction in degrees of the vector from (x1, y1) to (x2, y2)
    public final int calcAngle(float x1, float y1, float x2, float y2) {
        // atan2 in degrees, truncated toward zero, in -180..180: (0,0) to (0,1) gives 90 and (0,0)
        // to (-1,0) gives 180.
        return (int) (Math.atan2(y2 - y1, x2 - x1) / 3.141592653589793 * 180.0);
    }

    @Override
    public void onWriteDataSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        PenLog.debug("PenCommAgent", "onWriteDataSuccess ...queueCommand=" + this.commandQueue.size());
        if (!this.commandQueue.isEmpty()) {
            QueuedCommand cmd;
            do {
                cmd = this.commandQueue.poll();
            } while (cmd != null && cmd.payload == null);
            if (cmd != null) {
                BleGattCallback2 bleGattCallBackNew = this.deviceRegistry.getGattCallback(cmd.address);
                if (this.writeQueue == null) {
                    this.writeQueue = new BleWriteQueue(this);
                }
                this.writeQueue.setOnBLEWriteDataListener(this);
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PenLog.debug("PenCommAgent", "onWriteDataSuccess write next data");
                this.writeQueue.write(this.deviceRegistry.getGatt(cmd.address), bleGattCallBackNew, cmd.commandType, cmd.parameter, cmd.payload);
            }
        }
    }

    @Override
    public void onWriteDataFailure(BleException exception) {
        PenLog.error("PenCommAgent", "onWriteDataFailure ...queueCommand=" + this.commandQueue.size());
        if (!this.commandQueue.isEmpty()) {
            QueuedCommand cmd;
            do {
                cmd = this.commandQueue.poll();
            } while (cmd != null && cmd.payload == null);
            if (cmd != null) {
                BleGattCallback2 bleGattCallBackNew = this.deviceRegistry.getGattCallback(cmd.address);
                if (this.writeQueue == null) {
                    this.writeQueue = new BleWriteQueue(this);
                }
                this.writeQueue.setOnBLEWriteDataListener(this);
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PenLog.debug("PenCommAgent", "onWriteDataFailure write next data");
                this.writeQueue.write(this.deviceRegistry.getGatt(cmd.address), bleGattCallBackNew, cmd.commandType, cmd.parameter, cmd.payload);
            }
        }
    }

    @Override
    public void onWriteDescriptorSuccess(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if ("".equals(descriptor.getCharacteristic().getUuid().toString())) {
            PenLog.info("PenCommAgent", "onWriteDescriptorSuccess: COMMAND_NOTIFY ");
            setStrokeNotify(currentAddress);
        } else if ("".equals(descriptor.getCharacteristic().getUuid().toString())) {
            PenLog.info("PenCommAgent", "onWriteDescriptorSuccess: STROKE_NOTIFY ");
            setOfflineNotify(currentAddress);
        } else if ("".equals(descriptor.getCharacteristic().getUuid().toString())) {
            this.commandQueue.clear();
            penListener.onConnected();
            PenLog.info("PenCommAgent", "onWriteDescriptorSuccess: OFFLINE_NOTIFY ");
            // Lets the coming time reply set timeOffsetMs once for this connection.
            this.firstTimeSync = true;
            requestTime();
            requestPenMac();
            requestPenType();
            requestBattery();
            updateTimeOffset();
        }
    }

    /**
     * Replaces the static listener used by every instance and callback.
     */
    public void setPenListener(PenEventListener listener) {
        penListener = listener;
    }

    /**
     * Refreshes the app's BLE registration first, then starts the scanner; on the older path it
     * stores the listener for leScanCallback and stops scanning after the timeout on the main
     * handler.
     */
    public void startScan(int timeout, BleScanner.OnScanResultListener onScanResultListener) {
        setAppBleCount(this.appContext.getApplicationContext(), this.appContext.getPackageName());
        if (this.useBleScan) {
            if (this.bleScanner == null) {
                // The constructor arguments count only the first time; later calls change the
                // listener and time through setters.
                this.bleScanner = new BleScanner(timeout, onScanResultListener);
            }
            this.bleScanner.setOnBLEScanListener(onScanResultListener);
            this.bleScanner.setScanTime(timeout);
            this.bleScanner.startScan();
        } else if ((bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()) != null) {
            PenLog.debug("PenCommAgent", "Scan for Android 4.4");
            this.scanListener = onScanResultListener;
            bluetoothAdapter.startLeScan(this.leScanCallback);
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PenLog.error("PenCommAgent", "Scan TimeOut Stop");
                    PenCommAgent.bluetoothAdapter.stopLeScan(PenCommAgent.this.leScanCallback);
                }
            }, timeout);
        }
    }

    /**
     * Starts or stops offline transfer through setOfflineTransfer.
     */
    public void startTransfer(boolean bTransfer) {
        PenLog.debug("PenCommAgent", "Start/Stop transfer:" + bTransfer);
        setOfflineTransfer(bTransfer);
    }

    /**
     * Enables one notification. A missing callback ends the call with only a log line. If the
     * write cannot be started the MAC is dropped and the pen rescanned, up to four times (counter
     * 0..3); then the session is reset and an error reported.
     */
    public void writeDescriptor(String address, String serviceUuid, String characteristicUuid, String descriptorUuid) {
        BleGattCallback2 bleGattCallBackNew = this.deviceRegistry.getGattCallback(address);
        if (bleGattCallBackNew == null) {
            PenLog.debug("PenCommAgent", "writeDescriptor error --> BLEGattCallback null");
            return;
        }
        bleGattCallBackNew.setOnBLEWriteDescriptorListener(this);
        PenLog.debug("PenCommAgent", "writeDescriptor BluetoothGatt --> " + this.deviceRegistry.getGatt(address));
        if (!new BleDescriptorWriter().writeDescriptor(this.deviceRegistry.getGatt(address), serviceUuid, characteristicUuid, descriptorUuid)) {
            clearConnectFailure(address);
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.serviceRetryCount <= 3) {
                PenLog.debug("writeDescriptor error serviceCount=" + this.serviceRetryCount);
                connectToAddress(address);
                this.serviceRetryCount++;
            } else {
                penListener.onDisconnected();
                currentAddress = null;
                this.packetQueue.clear();
                this.commandQueue.clear();
                this.offlineProgress = 0;
                this.flyPointFilter.reset();
                this.serviceRetryCount = 0;
                onBleError(new BleException(""));
            }
        } else {
            this.serviceRetryCount = 0;
        }
    }

    /**
     * Serializes writes. If nothing is queued the command is written at once and an entry with a
     * null payload is queued to mark the write in progress; otherwise the command waits in
     * commandQueue until a write completes.
     */
    public void writeData(String address, String serviceUuid, String characterUuid, byte[] data) {
        QueuedCommand qc = new QueuedCommand();
        qc.address = address;
        qc.commandType = serviceUuid;
        qc.parameter = characterUuid;
        qc.payload = data;
        if (!this.commandQueue.isEmpty()) {
            this.commandQueue.add(qc);
            PenLog.info("PenCommAgent", "writeData: queueCommand size=" + this.commandQueue.size());
        } else {
            BleGattCallback2 bleGattCallBackNew = this.deviceRegistry.getGattCallback(address);
            PenLog.info("PenCommAgent", "writeData ...");
            if (this.writeQueue == null) {
                this.writeQueue = new BleWriteQueue(this);
            }
            this.writeQueue.setOnBLEWriteDataListener(this);
            this.writeQueue.write(this.deviceRegistry.getGatt(address), bleGattCallBackNew, serviceUuid, characterUuid, data);
            // The four-argument constructor stores nothing, so this entry only marks the write in
            // progress and is skipped later.
            this.commandQueue.add(new QueuedCommand(address, serviceUuid, characterUuid, null));
            PenLog.info("PenCommAgent", "writeData: queueCommand size=" + this.commandQueue.size());
        }
    }

    /**
     * Builds a command from a fixed lead byte, the UTF-8 length and the name bytes, so a
     * three-letter ASCII name gives 5 bytes.
     */
    public final void writePenName(String name) {
        PenLog.debug("PenCommAgent", "WritePenName ...");
        byte[] reVal = new byte[0];
        try {
            // UTF-8 is always supported, so the empty fallback only covers the checked exception.
            reVal = name.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int len = reVal.length;
        byte[] data = new byte[len + 2];
        data[0] = -94;
        data[1] = (byte) len;
        System.arraycopy(reVal, 0, data, 2, len);
        writeData(currentAddress, "", "", data);
        this.mainHandler.postDelayed(this.writeNameTimeoutTask, 10000L);
    }

    /**
     * Queues the time-write command and arms its 10-second timeout.
     */
    public final void writePenTime(long timestamp) {
        PenLog.debug("PenCommAgent", "WritePenTime ...");
        byte[] data = {};
        writeData(currentAddress, "", "", data);
        this.mainHandler.postDelayed(this.writeTimeTimeoutTask, 10000L);
    }

    /**
     * Two lower-case hex digits per byte, with a colon after each of the first five bytes: six
     * bytes give aa:bb:cc:dd:ee:ff and two give 0a:b1:. Null or empty input returns null, and
     * count is capped at the array length.
     */
    public final String bytesToHex(byte[] data, int count) {
        StringBuilder builder = new StringBuilder("");
        if (data != null && data.length > 0) {
            if (count >= data.length) {
                count = data.length;
            }
            for (int i = 0; i < count; i++) {
                String hex = Integer.toHexString(data[i] & 0xff);
                if (hex.length() < 2) {
                    builder.append(0);
                }
                builder.append(hex);
                if (i < 5) {
                    builder.append(":");
                }
            }
            return builder.toString();
        }
        return null;
    }

    // Horizontal offset caused by pen tilt
    public final double calcTiltOffsetX(int penAngle) {
        // Rotation 180 with angle 0 gives cos 180 = -1, so scale 2.9431 over the 1.524 pitch gives
        // about -1.931 dot units.
        double radians = (penAngle + this.tiltRotation) % 360 * 3.141592653589793 / 180.0;
        return this.tiltScale * Math.cos(radians) / this.dotPitchX;
    }

    // Smallest difference between two angles in degrees
    public final int angleDiff(int first, int second) {
        // Folds differences over 180: 170 and -170 give 340, returned as 20. For inputs in
        // -180..180 the result is 0..180.
        int abs = Math.abs(first - second);
        return abs > 180 ? 360 - abs : abs;
    }

    // Marks pen down/move/up and hands the dot through the fly-point filter to the listener
    public final void dispatchDot(PenPoint dot, boolean online) {
        String message = "=======draw dot=======down gCurBookID = " + this.curBookId + ", gCurPageID = " + this.curPageId + ",firstDot==" + firstDot
                + ",counter==" + dot.counter;
        // Pressed dot: either the first of a stroke (pen down) or a move on the same page.
        if (dot.pressure > 0) {
            if (firstDot) {
                int currentPage = this.curPageId;
                int dotPage = dot.pageId;
                // Dots from another page or book are dropped until the pen lifts.
                if (currentPage != dotPage) {
                    return;
                }
                int currentBook = this.curBookId;
                int dotBook = dot.bookId;
                if (currentBook != dotBook) {
                    return;
                }
                this.curBookId = dotBook;
                this.curPageId = dotPage;
                dot.state = PenPoint.State.PEN_MOVE;
                // Whole-unit Chebyshev distance from the last dot, plus one: dx 3 and dy 1 give 4.
                int x = dot.x + dot.fracX / 100;
                PenPoint last = this.lastDot;
                int dx = Math.abs(x - last.x - last.fracX / 100);
                int y = dot.y + dot.fracY / 100;
                PenPoint lastPoint = this.lastDot;
                this.moveDistance = Math.max(dx, Math.abs(y - lastPoint.y - lastPoint.fracY / 100)) + 1;
                this.lastDot = dot;
            } else {
                // A first dot at zero or negative coordinates, for example after the tilt shift,
                // is not taken as pen down.
                if (dot.x <= 0 || dot.y <= 0) {
                    return;
                }
                firstDot = true;
                this.curBookId = dot.bookId;
                this.curPageId = dot.pageId;
                dot.state = PenPoint.State.PEN_DOWN;
                this.lastDot = dot;
                this.moveDistance = 1.0;
            }
        } else if (firstDot) {
            int x = dot.x + dot.fracX / 100;
            PenPoint last = this.lastDot;
            int dx = Math.abs(x - last.x - last.fracX / 100);
            int y = dot.y + dot.fracY / 100;
            PenPoint lastPoint = this.lastDot;
            double distance = this.upDistance = Math.max(dx, Math.abs(y - lastPoint.y - lastPoint.fracY / 100)) + 1;
            double previousDistance = this.moveDistance;
            // A pen-up more than five times farther than the last move step, when that step was
            // under 40, is snapped onto the last dot: move 3 and up 20 give 20/3 > 5, so it is
            // snapped.
            if (distance / previousDistance > 5.0 && previousDistance < 40.0) {
                PenPoint previous = this.lastDot;
                dot.x = previous.x;
                dot.fracX = previous.fracX;
                dot.y = previous.y;
                dot.fracY = previous.fracY;
            }
            firstDot = false;
            dot.state = PenPoint.State.PEN_UP;
            this.lastDot = null;
        }
        // Zero pressure with no stroke down gets no state and is dropped.
        if (dot.state == null && dot.pressure == 0) {
            return;
        }
        // The fly-point filter may return no dots or several; each goes to the online or the
        // offline callback.
        for (PenPoint filtered : this.flyPointFilter.correctPoint(dot)) {
            if (online) {
                penListener.onReceiveDot(filtered);
                continue;
            }
            penListener.onReceiveOfflineDot(filtered);
        }
    }

    // Handles a notification received on the command characteristic
    public final void handleCommand(byte[] data) {
        boolean success = false;
        Boolean statusFalse = false;
        // Byte 0 is the command id, compared as a signed byte; byte 1 is usually a payload length
        // and the data starts at byte 2.
        byte command = data[0];
        PenEventListener listener = penListener;
        // Without a listener replies are only logged, and their timeouts keep running.
        if (listener != null) {
            boolean enabledValue = true;
            switch (command) {
                // Name reply: the UTF-8 name is copied from byte 2 for the clamped length.
                case -95: {
                    int len = payloadLength(data);
                    byte[] nameBytes = new byte[len];
                    System.arraycopy(data, 2, nameBytes, 0, len);
                    String name = null;
                    try {
                        name = new String(nameBytes, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String message = "NOTIFY_NAME:" + name;
                    this.penStatus.penName = name;
                    penListener.onPenName(name);
                    this.mainHandler.removeCallbacks(this.nameTimeoutTask);
                    break;
                }
                case -93: {
                    boolean status;
                    // Status replies follow one rule: byte 2 equal to 0 means success.
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "NOTIFY_NAME_STATUS:" + status;
                    penListener.onPenNameSetResult(status);
                    this.mainHandler.removeCallbacks(this.writeNameTimeoutTask);
                    break;
                }
                case -91: {
                    int len = payloadLength(data);
                    byte[] macBytes = new byte[len];
                    System.arraycopy(data, 2, macBytes, 0, len);
                    // MAC text built by bytesToHex from the payload bytes.
                    String mac = bytesToHex(macBytes, len);
                    String message = "NOTIFY_MAC:" + mac;
                    this.penStatus.macAddress = mac;
                    penListener.onPenMac(mac);
                    this.mainHandler.removeCallbacks(this.macTimeoutTask);
                    break;
                }
                case -89: {
                    int len = payloadLength(data);
                    byte[] versionBytes = new byte[len];
                    System.arraycopy(data, 2, versionBytes, 0, len);
                    String version = new String(versionBytes);
                    String message = "NOTIFY_FIRMWARE:" + version;
                    this.penStatus.firmwareVersion = version;
                    penListener.onPenFirmware(version);
                    this.mainHandler.removeCallbacks(this.firmwareTimeoutTask);
                    break;
                }
                // Battery level in byte 2; the pen counts as charging when byte 3 is 1.
                case -87: {
                    byte battery = (byte) (data[2] & 0xff);
                    Boolean charging = data[3] == 1;
                    String message = "NOTIFY_BATTERY:" + (int) battery + ",PEN_CHARGING:" + charging;
                    this.penStatus.batteryLevel = battery;
                    penListener.onPenBattery(battery, charging.booleanValue());
                    this.mainHandler.removeCallbacks(this.batteryTimeoutTask);
                    break;
                }
                case -85: {
                    // 32-bit little-endian pen seconds from bytes 2..5.
                    int low = data[2] & 0xff | data[3] << 8 & 0xff00 | data[4] << 16 & 0xff0000;
                    long penTime = data[5] << 24 & ~0xffffff | low;
                    String message = "NOTIFY_TIME:" + penTime;
                    // The first time reply after the notification chain sets the offset: phone
                    // time minus (a fixed constant plus pen seconds) times 1000, in milliseconds.
                    if (this.firstTimeSync && this.useTimeOffset) {
                        this.firstTimeSync = false;
                        this.timeOffsetMs = System.currentTimeMillis() - (1262275200L + penTime) * 1000L;
                    }
                    this.penStatus.penTime = penTime;
                    penListener.onPenTime(penTime);
                    this.mainHandler.removeCallbacks(this.timeTimeoutTask);
                    break;
                }
                case -83: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "NOTIFY_TIME_STATUS:" + status;
                    penListener.onPenTimeSetResult(status);
                    this.mainHandler.removeCallbacks(this.writeTimeTimeoutTask);
                    break;
                }
                case -79: {
                    byte[] valueBytes = new byte[2];
                    System.arraycopy(data, 2, valueBytes, 0, 2);
                    byte autoOffTime = (byte) (valueBytes[0] & 0xff | valueBytes[1] << 8 & 0xff00);
                    String message = "NOTIFY_AUTOOFFTIME:" + (int) autoOffTime;
                    this.penStatus.autoOffTime = autoOffTime;
                    penListener.onPenAutoOffTime(autoOffTime);
                    this.mainHandler.removeCallbacks(this.autoOffTimeTimeoutTask);
                    break;
                }
                case -77: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "NOTIFY_AUTOOFFTIME_STATUS:" + status;
                    penListener.onPenAutoOffTimeSetResult(status);
                    this.mainHandler.removeCallbacks(this.autoOffStatusTimeout);
                    break;
                }
                case -75: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "NOTIFY_FACTORYRESET_STATUS:" + status;
                    penListener.onPenFactoryResetResult(status);
                    this.mainHandler.removeCallbacks(this.factoryResetTimeout);
                    break;
                }
                case -73: {
                    byte usedMemory = (byte) (data[2] & 0xff);
                    String message = "NOTIFY_USEDMEM:" + (int) usedMemory;
                    this.penStatus.usedMemory = usedMemory;
                    penListener.onPenUsedMemory(usedMemory);
                    this.mainHandler.removeCallbacks(this.usedMemTimeout);
                    break;
                }
                case -71: {
                    Boolean autoOn = data[2] == 1;
                    String message = "NOTIFY_AUTOONMODE:" + autoOn;
                    this.penStatus.autoOnMode = autoOn;
                    penListener.onPenAutoOnMode(autoOn);
                    this.mainHandler.removeCallbacks(this.autoOnModeTimeout);
                    break;
                }
                case -69: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "NOTIFY_AUTOONMODE_STATUS:" + status;
                    penListener.onPenAutoOnModeSetResult(status);
                    this.mainHandler.removeCallbacks(this.autoOnStatusTimeout);
                    break;
                }
                case -67: {
                    Boolean beep = data[2] == 1;
                    String message = "NOTIFY_BEEP:" + beep;
                    this.penStatus.beepEnabled = beep;
                    penListener.onPenBeep(beep.booleanValue());
                    this.mainHandler.removeCallbacks(this.beepTimeout);
                    break;
                }
                case -65: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "NOTIFY_BEEP_STATUS:" + status;
                    penListener.onPenBeepSetResult(status);
                    this.mainHandler.removeCallbacks(this.beepStatusTimeout);
                    break;
                }
                // Offline byte count (32-bit little-endian) divided by 10 gives the packet count:
                // 2000 bytes give 200 packets, the base for progress.
                case -63: {
                    byte[] countBytes = new byte[4];
                    System.arraycopy(data, 2, countBytes, 0, 4);
                    int count = (countBytes[0] & 0xff | countBytes[1] << 8 & 0xff00 | countBytes[2] << 16 & 0xff0000
                            | countBytes[3] << 24 & ~0xffffff) / 10;
                    this.offlineTotal = count;
                    String message = "NOTIFY_OFFLINE_INFO PEN_OFFLINELIST:" + count;
                    penListener.onOfflineDataCount(count);
                    this.mainHandler.removeCallbacks(this.offlineListTimeout);
                    break;
                }
                case -61: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "NOTIFY_OFFLINE_UPLOAD_STATUS:" + status + ",firstDot=" + firstDot;
                    // A successful start resets progress, the pen-down state and the fly-point
                    // filter so offline strokes parse from scratch.
                    if (status) {
                        this.offlineProgress = 0;
                        firstDot = false;
                        this.flyPointFilter.reset();
                    }
                    if (this.offlineUploadPending) {
                        penListener.onOfflineContinueResult(status);
                    } else {
                        penListener.onOfflineUploadResult(status);
                    }
                    this.offlineUploadPending = false;
                    this.mainHandler.removeCallbacks(this.offlineTransferStartTimeout);
                    this.mainHandler.removeCallbacks(this.offlineContinueTimeout);
                    break;
                }
                case -60: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "NOTIFY_OFFLINE_STOP_STATUS:" + status;
                    // After a confirmed stop, packets still queued are discarded.
                    if (status) {
                        this.packetQueue.clear();
                        this.flyPointFilter.reset();
                    }
                    penListener.onOfflineStopResult(status);
                    this.mainHandler.removeCallbacks(this.offlineStopTimeout);
                    break;
                }
                case -59: {
                    String message = "NOTIFY_OFFLINE_END_STATUS:" + (data[2] == 0);
                    break;
                }
                case -57: {
                    String message = "NOTIFY_OFFLINE_COMFIRM_STATUS:" + (data[2] == 0);
                    break;
                }
                case -55: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "NOTIFY_OFFLINE_DELET_STATUS:" + status;
                    // After a confirmed delete no offline packets are expected.
                    if (status) {
                        this.offlineTotal = 0;
                    }
                    penListener.onOfflineDeleteResult(status);
                    this.mainHandler.removeCallbacks(this.deleteOfflineTimeout);
                    break;
                }
                case -52: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "111NOTIFY_OFFLINE_PAUSE_STATUS:" + status + ",gProgressNum=" + this.offlineProgress;
                    penListener.onOfflinePauseResult(status);
                    String message2 = "222NOTIFY_OFFLINE_PAUSE_STATUS:" + status + ",gProgressNum=" + this.offlineProgress;
                    this.mainHandler.removeCallbacks(this.offlinePauseTimeout);
                    break;
                }
                case -51: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "111NOTIFY_OFFLINE_CONTINUE_STATUS:" + status;
                    penListener.onOfflineContinueResult(status);
                    String message2 = "222NOTIFY_OFFLINE_CONTINUE_STATUS:" + status;
                    this.offlineUploadPending = false;
                    this.mainHandler.removeCallbacks(this.offlineContinueTimeout);
                    break;
                }
                case -47: {
                    byte sensitivity = (byte) (data[2] & 0xff);
                    String message = "NOTIFY_SENSITIVITY:" + (int) sensitivity;
                    // The level is kept for scalePressure, so it affects every later dot.
                    this.sensitivityLevel = sensitivity;
                    this.penStatus.sensitivity = sensitivity;
                    penListener.onPenSensitivity(sensitivity);
                    this.mainHandler.removeCallbacks(this.sensitivityTimeout);
                    break;
                }
                case -45: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "NOTIFY_SENSITIVITY_STATUS:" + status;
                    penListener.onPenSensitivitySetResult(status);
                    this.mainHandler.removeCallbacks(this.sensitivityStatusTimeout);
                    break;
                }
                case -43: {
                    byte led = (byte) (data[2] & 0xff);
                    String message = "NOTIFY_LED:" + (int) led;
                    this.penStatus.ledColor = led;
                    penListener.onPenLed(led);
                    // For most pen types the LED reply is the last answer of startPenStatusQuery,
                    // so it reports the collected status once and clears the pending flags.
                    if (this.statusQueryCount > 0 && this.awaitingStatus) {
                        this.awaitingStatus = statusFalse;
                        this.statusQueryCount = 0;
                        penListener.onPenStatus(this.penStatus);
                    }
                    this.mainHandler.removeCallbacks(this.ledTimeout);
                    break;
                }
                case -41: {
                    boolean status;
                    if (data[2] == 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                    String message = "NOTIFY_LED_STATUS:" + status;
                    penListener.onPenLedSetResult(status);
                    this.mainHandler.removeCallbacks(this.ledStatusTimeout);
                    break;
                }
                case -39: {
                    // Pressure range as two 16-bit little-endian values.
                    int pressureMin = (data[2] & 0xff) + (data[3] << 8 & 0xff00);
                    int pressureMax = (data[4] & 0xff) + (data[5] << 8 & 0xff00);
                    ParsedData status = this.penStatus;
                    status.pressureMin = pressureMin;
                    status.pressureMax = pressureMax;
                    listener.onPenPressure(pressureMin, pressureMax);
                    this.mainHandler.removeCallbacks(this.pressureTimeout);
                    break;
                }
                case -37: {
                    byte lengthByte = data[1];
                    int major = data[4] & 0xff;
                    int minor = data[5] & 0xff;
                    String version;
                    // The version number is major*10 + minor, so 1 and 2 give 12; unless byte 2 is
                    // 1, the build from byte 7 is appended after an underscore.
                    if ((data[2] & 0xff) != 1) {
                        int build = data[7] & 0xff;
                        int versionNumber = major * 10 + minor;
                        if (major == 0) {
                            version = "" + versionNumber + "_" + build;
                        } else {
                            version = "" + versionNumber + "_" + build;
                        }
                    } else {
                        int versionNumber = major * 10 + minor;
                        if (major == 0) {
                            version = "" + versionNumber;
                        } else {
                            version = "" + versionNumber;
                        }
                    }
                    String message = "NOTIFY_MCUFIRMWARE:" + version;
                    this.penStatus.mcuFirmwareVersion = version;
                    penListener.onPenMcuFirmware(version);
                    this.mainHandler.removeCallbacks(this.mcuFirmwareTimeoutTask);
                    break;
                }
                case -35: {
                    // Customer id as two 16-bit little-endian numbers joined by a space.
                    int customerHigh = data[2] & 0xff | data[3] << 8 & 0xff00;
                    int lowByte = data[4] & 0xff;
                    int customerLow = data[5] << 8 & 0xff00 | lowByte;
                    String customerId = Integer.toString(customerHigh) + " " + Integer.toString(customerLow);
                    String message = "NOTIFY_CUSTOMER_ID:" + customerId;
                    this.penStatus.customerId = customerId;
                    break;
                }
                case -33: {
                    String message = "NOTIFY_WRITE_CUSTOMERID:" + (data[2] == 0);
                    break;
                }
                case -31: {
                    // Bit 7 of byte 2 picks the OID layout: 1 takes 46 bits from bytes 8..13, 0
                    // takes 28 bits from bytes 10..13.
                    int format = data[2] >> 7 & 1;
                    long oid;
                    if (format == 1) {
                        oid = ((long) data[8] << 40 & 0x3f0000000000L) + ((long) data[9] << 32 & 0xff00000000L)
                                + ((long) data[10] << 24 & 0xff000000L) + (data[11] << 16 & 0xff0000) + (data[12] << 8 & 0xff00)
                                + (data[13] & 0xff);
                    } else if (format == 0) {
                        oid = (data[10] & 0xf) << 24 | (data[11] & 0xff) << 16 | (data[12] & 0xff) << 8 | (data[13] & 0xff);
                    } else {
                        String formatText = "" + format;
                        oid = 0L;
                    }
                    String message = "penNotifyCommand NOTIFY_READ_OIDFORMAT:" + oid;
                    // Zero values and replies with bit 4 of byte 2 set are ignored.
                    if (oid == 0L) {
                        return;
                    }
                    if ((data[2] & 0x10) != 0) {
                        return;
                    }
                    // Counts consecutive identical OIDs; the third identical reading in a row
                    // (count 2) and every later one are reported.
                    if (this.lastOidValue == oid) {
                        this.sameOidCount++;
                    } else {
                        this.sameOidCount = 0;
                    }
                    this.lastOidValue = oid;
                    OidData oidData = new OidData();
                    // Splits the value: the low 16 bits are the code, then the bytes starting at
                    // bits 16, 24, 32 and 40 become parts 4, 3, 2 and 1.
                    oidData.code = (int) (oid % 65536L);
                    long high = oid / 65536L;
                    long high2 = high / 256L;
                    long high3 = high2 / 256L;
                    oidData.part1 = (int) (high3 / 256L) % 256;
                    oidData.part2 = (int) high3 % 256;
                    oidData.part3 = (int) high2 % 256;
                    oidData.part4 = (int) high % 256;
                    if (oid > 0L && this.sameOidCount >= 2) {
                        penListener.onReceiveOid(oidData);
                    }
                    break;
                }
                case -27: {
                    byte penType = (byte) (data[2] & 0xff);
                    // The pen type updates the static reType and the tilt constants; type 3
                    // immediately asks for the offline list.
                    reType = penType;
                    applyPenMode(penType);
                    if (reType == 3) {
                        String message = "ReqPenOffLineDataList :" + reType;
                        requestOfflineList();
                    }
                    String message = "NOTIFY_PEN_TYPE penType:" + (int) penType;
                    String typeName = penTypeName(penType);
                    this.penStatus.penType = typeName;
                    penListener.onPenType(typeName);
                    this.mainHandler.removeCallbacks(this.penTypeTimeout);
                    break;
                }
                case -25: {
                    byte dotType = (byte) (data[2] & 0xff);
                    String message = "NOTIFY_PEN_DOTTYPE :" + (int) dotType;
                    this.penStatus.dotType = dotType;
                    penListener.onPenDotType(dotType);
                    this.mainHandler.removeCallbacks(this.dotTypeTimeout);
                    break;
                }
                case -23: {
                    if (data[2] == 0) {
                        success = true;
                    }
                    String message = "NOTIFY_WRITE_PEN_DATATYPE :" + success;
                    penListener.onPenDataTypeSetResult(success);
                    this.mainHandler.removeCallbacks(this.dataTypeWriteTimeout);
                    break;
                }
                case -21: {
                    byte dataType = (byte) (data[2] & 0xff);
                    String message = "NOTIFY_READ_PEN_DATATYPE :" + (int) dataType;
                    this.penStatus.dataType = dataType;
                    this.mainHandler.removeCallbacks(this.dataTypeReadTimeout);
                    break;
                }
                case -19: {
                    Boolean ledEnabled = data[2] != 1 ? false : enabledValue;
                    String message = "NOTIFY_PENENABLE_LED :" + ledEnabled;
                    this.penStatus.ledEnabled = ledEnabled;
                    penListener.onPenLedEnabled(ledEnabled);
                    // The LED-enable reply reports the status every time and clears the pending
                    // flags.
                    penListener.onPenStatus(this.penStatus);
                    if (this.statusQueryCount > 0 && this.awaitingStatus) {
                        this.awaitingStatus = statusFalse;
                        this.statusQueryCount = 0;
                    }
                    this.mainHandler.removeCallbacks(this.ledEnableTimeout);
                    break;
                }
                case -17: {
                    if (data[2] == 0) {
                        success = true;
                    }
                    String message = "NOTIFY_WRITE_PENENABLE_LED :" + success;
                    penListener.onPenLedEnableSetResult(success);
                    this.mainHandler.removeCallbacks(this.ledWriteTimeout);
                    break;
                }
                case -16: {
                    byte appLed = (byte) (data[2] & 0xff);
                    String message = "NOTIFY_WRITE_CHANGE_APPLED :" + (int) appLed;
                    penListener.onPenAppLedChanged(appLed);
                    break;
                }
                case -13: {
                    String message = "NOTIFY_WRITE_PENPOINT_PARA :" + (data[2] == 0 ? true : success);
                    break;
                }
                default:
                    break;
            }
        } else {
            PenLog.error("PenCommAgent", "penSignal Callback is null");
        }
    }

    // Length announced in byte 1 of a command packet, limited to the bytes actually present
    private int payloadLength(byte[] data) {
        // Clamps so copies never read past the array: a length byte of 10 in an 8-byte packet
        // gives 6.
        if (data.length < 2) {
            return 0;
        }
        return Math.min(data[1] & 0xff, data.length - 2);
    }

    // Examines the first three dots of a stroke and marks outliers in dropFlags
    public final void analyzeThreeDots() {
        int[] angles = new int[3];
        // Slot 3 is hidden from the flush while only three dots are known.
        this.dropFlags[3] = true;
        for (int i = 0; i < 3; i++) {
            PenPoint[] history = this.dotHistory;
            this.xs[i] = history[i].x + history[i].fracX / 128.0F;
            this.ys[i] = history[i].y + history[i].fracY / 128.0F;
            angles[i] = history[i].angle;
            this.dropFlags[i] = false;
        }
        float[] xs = this.xs;
        float[] ys = this.ys;
        int firstTurn = calcAngle(xs[0], ys[0], xs[1], ys[1]);
        this.turnAngle = angleDiff(firstTurn, calcAngle(xs[1], ys[1], xs[2], ys[2]));
        PenPoint[] history = this.dotHistory;
        // Counter steps from dot 0 to dot 1 modulo 247, so the wrap from 245 to 3 counts as 5.
        int steps = (history[1].counter + 247 - history[0].counter) % 247;
        double firstDistance = Math.sqrt((xs[1] - xs[0]) * (xs[1] - xs[0]) + (ys[1] - ys[0]) * (ys[1] - ys[0]));
        double secondDistance = Math.sqrt((xs[2] - xs[1]) * (xs[2] - xs[1]) + (ys[2] - ys[1]) * (ys[2] - ys[1]));
        double spanDistance = Math.sqrt((xs[2] - xs[0]) * (xs[2] - xs[0]) + (ys[2] - ys[0]) * (ys[2] - ys[0]));
        double speed2 = 1e-06;
        if (firstDistance == 0.0) {
            firstDistance = 1e-06;
        }
        if (secondDistance == 0.0) {
            secondDistance = 1e-06;
        }
        if (spanDistance == 0.0) {
            spanDistance = 1e-06;
        }
        double speed = firstDistance / steps;
        double speedToSecond = speed / secondDistance;
        double spanToSecond = spanDistance / secondDistance;
        double speedToSpan = speed / spanDistance;
        double secondToSpan = secondDistance / spanDistance;
        // Point 0 is a stray when the per-step first segment and the span 0 to 2 are both large
        // next to the second segment: project it onto the line through points 1 and 2 when
        // possible, else drop it.
        if (speedToSecond > 3.0 && spanToSecond > 3.0 && this.turnAngle > 45 && secondDistance > 0.08 || speedToSecond > 15.0 && spanToSecond > 15.0 && secondDistance > 0.08) {
            if (xs[0] != xs[1] || xs[1] != xs[2]) {
                if (ys[0] != ys[1] || ys[1] != ys[2]) {
                    if (xs[1] != xs[2] || ys[1] != ys[2]) {
                        int turn = this.turnAngle;
                        if (turn >= 20 && turn <= 160) {
                            double slope;
                            if (xs[1] == xs[2]) {
                                slope = (ys[2] - ys[1]) / 1e-06;
                            } else {
                                slope = (ys[2] - ys[1]) / (xs[2] - xs[1]);
                            }
                            double intercept = ys[1] - xs[1] * slope;
                            double projectedY = xs[0] * slope + intercept;
                            double projectedX = (ys[0] - intercept) / slope;
                            if (Math.abs(xs[0] - projectedX) > Math.abs(ys[0] - projectedY)) {
                                int yInt = (int) projectedY;
                                this.dotHistory[0].y = yInt;
                                this.dotHistory[0].fracY = (int) ((projectedY - (float) yInt) * 128.0);
                            } else {
                                int xInt = (int) projectedX;
                                this.dotHistory[0].x = xInt;
                                this.dotHistory[0].fracX = (int) ((projectedX - (float) xInt) * 128.0);
                            }
                            PenPoint[] firstHistory = this.dotHistory;
                            float firstX = firstHistory[0].x + firstHistory[0].fracX / 128.0F;
                            float firstY = firstHistory[0].y + firstHistory[0].fracY / 128.0F;
                            // A projected point is still dropped when it lies over three times the
                            // second segment away from point 1; either way the function returns
                            // here.
                            if (Math.sqrt((xs[1] - firstX) * (xs[1] - firstX) + (ys[1] - firstY) * (ys[1] - firstY)) / secondDistance > 3.0) {
                                this.dropFlags[0] = true;
                            }
                            return;
                        }
                    }
                }
            }
            // No projection possible: point 0 is dropped.
            this.dropFlags[0] = true;
        }
        double secondToSpeed = secondDistance / speed;
        double spanToSpeed = spanDistance / speed;
        // Point 1 is a spike when segment 1 to 2 and the per-step first segment both dwarf the
        // span 0 to 2.
        if (secondToSpan > 3.0 && speedToSpan > 3.0 && this.turnAngle > 45 || secondToSpan > 15.0 && speedToSpan > 15.0) {
            this.dropFlags[1] = true;
        }
        // Neither end flagged yet: a reversal of over 135 degrees at point 1 blames whichever side
        // is relatively long.
        if (!this.dropFlags[0] && !this.dropFlags[1]) {
            int turnStart = calcAngle(xs[0], ys[0], xs[1], ys[1]);
            if ((this.turnAngle = angleDiff(turnStart, calcAngle(xs[1], ys[1], xs[2], ys[2]))) > 135) {
                if (speedToSecond > 3.0 && secondToSpan > 3.0) {
                    this.dropFlags[0] = true;
                } else if (secondToSpan > 3.0 && speedToSpan > 3.0 && spanDistance > 0.08) {
                    this.dropFlags[1] = true;
                }
            }
        }
        // In hang mode point 2 is a stray when segment 1 to 2 and the span 0 to 2 both dwarf the
        // per-step first segment.
        if ((secondToSpeed > 3.0 && spanToSpeed > 3.0 && this.turnAngle > 45 || secondToSpeed > 15.0 && spanToSpeed > 15.0) && this.hangMode) {
            this.dropFlags[2] = true;
        }
        // Each drop rewrites the window to its two remaining points.
        if (this.dropFlags[0]) {
            this.historyX[0] = this.historyX[1];
            this.historyY[0] = this.historyY[1];
            this.historyX[1] = this.historyX[2];
            this.historyY[1] = this.historyY[2];
            this.pointCount = 2;
        }
        if (this.dropFlags[1]) {
            this.historyX[1] = this.historyX[2];
            this.historyY[1] = this.historyY[2];
            this.pointCount = 2;
        }
        if (this.dropFlags[2] && this.hangMode) {
            this.pointCount = 2;
        }
        // Hang mode with no stray: the window's turn and speed are checked as in the move branch,
        // and point 2 is dropped when it moves too fast or the turn reaches drawSeepd.
        if (!this.dropFlags[0] && !this.dropFlags[1] && !this.dropFlags[2] && this.hangMode) {
            this.pointCount = 3;
            int historyTurn = calcAngle(this.historyX[0], this.historyY[0], this.historyX[1], this.historyY[1]);
            this.dot_offsetAngle[0] = angleDiff(historyTurn, calcAngle(this.historyX[1], this.historyY[1], this.historyX[2], this.historyY[2]));
            double historyDistance = Math.sqrt((this.historyX[1] - this.historyX[0]) * (this.historyX[1] - this.historyX[0])
                    + (this.historyY[1] - this.historyY[0]) * (this.historyY[1] - this.historyY[0]));
            if (historyDistance == 0.0) {
                historyDistance = 1e-06;
            }
            double historySpeed = Math.sqrt((this.historyX[2] - this.historyX[1]) * (this.historyX[2] - this.historyX[1])
                    + (this.historyY[2] - this.historyY[1]) * (this.historyY[2] - this.historyY[1])) / this.counterStep;
            if (historySpeed != 0.0) {
                speed2 = historySpeed;
            }
            double ratio = speed2 / historyDistance;
            if (this.dot_offsetAngle[0] < this.drawSeepd) {
                if (!(ratio < this.drawAngle1) && !(speed2 < this.drawAngle2)) {
                    this.dropFlags[2] = true;
                    this.pointCount = 2;
                    return;
                }
                if (ratio > this.drawAngle1 * 2 && historyDistance > 0.1) {
                    this.dropFlags[2] = true;
                    this.pointCount = 2;
                    return;
                }
                this.dropFlags[2] = false;
                this.pointCount = 3;
            } else {
                this.dropFlags[2] = true;
                this.pointCount = 2;
            }
        }
    }

    // Re-registers the app with the hidden Bluetooth manager so BLE scanning keeps working
    public static void setAppBleCount(Context context, String pkgName) {
        // Works only on API 23 or later with an adapter that is switched on.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (!adapter.isEnabled()) {
            return;
        }
        try {
            Object bluetoothManager = getBluetoothManager(adapter);
            Method isBleAppPresent = bluetoothManager.getClass().getDeclaredMethod("isBleAppPresent");
            isBleAppPresent.setAccessible(true);
            // Nothing to do when the manager already reports a BLE app.
            if ((Boolean) isBleAppPresent.invoke(bluetoothManager)) {
                return;
            }
            // The adapter's private token identifies this app to the manager.
            Field mTokenFiled = BluetoothAdapter.class.getDeclaredField("mToken");
            mTokenFiled.setAccessible(true);
            Object mToken = mTokenFiled.get(adapter);
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    Method updateBleAppCount = bluetoothManager.getClass()
                            .getDeclaredMethod("updateBleAppCount", IBinder.class, boolean.class);
                    updateBleAppCount.setAccessible(true);
                    // Toggles the count off and then on with that token.
                    updateBleAppCount.invoke(bluetoothManager, mToken, false);
                    updateBleAppCount.invoke(bluetoothManager, mToken, true);
                } catch (NoSuchMethodException e) {
                    try {
                        // Versions whose method also takes a package name get the same toggle with
                        // pkgName.
                        Method updateBleAppCount2 = bluetoothManager.getClass()
                                .getDeclaredMethod("updateBleAppCount", IBinder.class, boolean.class, String.class);
                        updateBleAppCount2.setAccessible(true);
                        updateBleAppCount2.invoke(bluetoothManager, mToken, false, pkgName);
                        updateBleAppCount2.invoke(bluetoothManager, mToken, true, pkgName);
                    } catch (NoSuchMethodException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Throwable ignore) {
            // Any reflection failure is printed and ignored, leaving scanning as it was.
            ignore.printStackTrace();
        }
    }

    /**
     * Calls the adapter's non-public getBluetoothManager through reflection.
     */
    public static Object getBluetoothManager(BluetoothAdapter adapter) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        return getAccessibleMethod(BluetoothAdapter.class, "getBluetoothManager", new Class[0]).invoke(adapter);
    }

    /**
     * Looks up a declared method and makes it accessible; NoSuchMethodException passes to the
     * caller.
     */
    public static Method getAccessibleMethod(Class<?> clz, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = clz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * Maps types 0..3 to fixed strings and any other value to "Unknown".
     */
    public final String penTypeName(int penType) {
        if (penType != 0) {
            if (penType != 1) {
                if (penType != 2) {
                    if (penType != 3) {
                        return "Unknown";
                    }
                    return "";
                }
                return "";
            }
            return "";
        }
        return "";
    }

    /**
     * One pending write: target MAC, the two identifier strings passed on to BleWriteQueue.write,
     * and the payload. A null payload marks an entry that the completion handlers skip.
     */
    public class QueuedCommand {
        public String address;
        public String commandType;
        public String parameter;
        public byte[] payload;

        public QueuedCommand() {
        }

        /**
         * Leaves every field null whatever arguments are given.
         */
        public QueuedCommand(String address, String serviceUuid, String charUuid, byte[] data) {
        }
    }

    /**
     * One raw notification from the stroke characteristic (isOnline true) or the offline
     * characteristic, waiting in packetQueue.
     */
    public class ReceivedPacket {
        public byte[] data;
        public boolean isOnline;
    }
}
