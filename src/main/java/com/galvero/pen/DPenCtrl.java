/*
 * Serves as the single entry point for pen control. A lazily created singleton scans for BLE
 * devices, accepts those whose name starts with a prefix in deviceModels, records them in
 * penDevices, and passes connect, request and listener calls on to the PenManager transport, which
 * is the BTLEAdt singleton. The constructor installs the default connection settings and five
 * paper-size ranges and binds itself to the transport. On API 21 and above it also prepares the
 * scan callback and low-latency scan settings. connect(address) only accepts addresses already put
 * into penDevices, either by onDeviceFound during a scan or by the two-argument connect.
 */
package com.galvero.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.core.content.ContextCompat;

public class DPenCtrl implements PenTransport {

    /**
     * Set in the constructor to the BTLEAdt singleton; DataFromPen and CustomWrite cast it back to
     * BTLEAdt, so any other PenManager here would make those casts throw ClassCastException.
     */
    public PenManager transport = null;
    public static DPenCtrl instance = null;

    /**
     * Keyed by PenDescriptor.key; a later sighting of the same key replaces the stored descriptor,
     * and connect(address) looks addresses up here.
     */
    public HashMap<String, PenDescriptor> penDevices;
    /**
     * Its keys are the name prefixes that a device name or model string must start with to be
     * accepted.
     */
    public HashMap<String, DeviceModel> deviceModels;
    /**
     * Keeps the keys already passed to transport.sendCommand, so each device is sent once per
     * scan; both scan paths clear it when a scan starts.
     */
    public ArrayList<String> foundAddresses;
    public BluetoothAdapter bluetoothAdapter;
    public AFPenConnSetting penConnSetting;
    public BluetoothLeScanner leScanner;
    public List<ScanFilter> scanFilters;
    public ScanSettings scanSettings;
    /**
     * Bound to the main looper, so the delayed connect on pre-API 21 devices runs on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ScanCallback scanCallback;
    /**
     * Used by the pre-API 21 scan path and as the fallback in btStopSearchPeripheralsList;
     * callbacks with a null device are ignored.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            if (bluetoothDevice != null) {
                onDeviceFound(bluetoothDevice);
            }
        }
    };

    public DPenCtrl() {
        setAFPenConnSetting(new AFPenConnSetting());

        // Five consecutive page ranges, each with its own book number and size: 1-300, 301-600,
        // 601-900, 901-1200 and 1201-1000000. a4_4 and a4_12sp have the same width and height.
        ArrayList<PaperSize> paperSizes = new ArrayList<>();
        PaperSize a4_4 = new PaperSize();
        a4_4.width = 3496;
        a4_4.height = 4961;
        a4_4.pageFrom = 1;
        a4_4.pageTo = 300;
        a4_4.bookNum = 1;

        PaperSize a4_8 = new PaperSize();
        a4_8.width = 4960;
        a4_8.height = 7040;
        a4_8.pageFrom = 301;
        a4_8.pageTo = 600;
        a4_8.bookNum = 2;

        PaperSize a4_12 = new PaperSize();
        a4_12.width = 2480;
        a4_12.height = 3496;
        a4_12.pageFrom = 601;
        a4_12.pageTo = 900;
        a4_12.bookNum = 3;

        PaperSize a4_1 = new PaperSize();
        a4_1.width = 7016;
        a4_1.height = 9921;
        a4_1.pageFrom = 901;
        a4_1.pageTo = 1200;
        a4_1.bookNum = 4;

        PaperSize a4_12sp = new PaperSize();
        a4_12sp.width = 3496;
        a4_12sp.height = 4961;
        a4_12sp.pageFrom = 1201;
        a4_12sp.pageTo = 1000000;
        a4_12sp.bookNum = 5;

        // Added from the highest page range down to the lowest.
        paperSizes.add(a4_12sp);
        paperSizes.add(a4_1);
        paperSizes.add(a4_12);
        paperSizes.add(a4_8);
        paperSizes.add(a4_4);

        // setDevice hands this controller to the BTLEAdt singleton before the scan callbacks that
        // call into transport are created.
        transport = BTLEAdt.getInstance();
        transport.setDevice(this);
        SetPaperSize(paperSizes);

        penDevices = new HashMap<>();
        deviceModels = PenUtils.buildServiceMap();

        foundAddresses = new ArrayList<>();

        // This is the first native call in the constructor, so it also triggers the static library
        // load in AFRawDevice if that has not happened yet.
        AFRawDevice.settmp1();

        // On API 21 and above the adapter comes from getDefaultAdapter, and scanFilters stays
        // empty, so every advertising device reaches onDeviceFound. On older APIs bluetoothAdapter
        // stays null until btStartForPeripheralsList fetches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    BluetoothDevice bluetoothDevice = result.getDevice();
                    if (bluetoothDevice != null) {
                        onDeviceFound(bluetoothDevice);
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                    for (ScanResult result : results) {

                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }
            };

            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
            scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            scanSettings = scanSettingsBuilder.build();
            scanFilters = new ArrayList<>();
        }
    }

    public static PenManager getTransport(DPenCtrl ctrl) {
        return ctrl.transport;
    }

    /**
     * The synchronized method ensures that concurrent first calls still create only one instance.
     */
    public static synchronized DPenCtrl getInstance() {

        if (instance == null) {
            instance = new DPenCtrl();
        }
        return instance;
    }

    @Override
    public boolean DataFromPen(byte[] data) {
        // Returns false until BTLEAdt has a connectedThread, so callers can tell whether the bytes
        // were handed over.
        if (((BTLEAdt)transport).connectedThread != null) {
            ((BTLEAdt)transport).connectedThread.manuallyInput (data);
            return true;
        }
        return false;
    }

    @Override
    public boolean CustomWrite(byte[] data) {
        if (((BTLEAdt)transport).connectedThread != null) {
            ((BTLEAdt)transport).connectedThread.manuallyWrite (data);
            return true;
        }
        return false;
    }

    @Override
    public long GetFlashCapacity() {
        return transport.GetFlashCapacity();
    }

    @Override
    public void GetFlashUsedAmount() {
         transport.GetFlashUsedAmount();
    }

    @Override
    public void SetPaperSize(List<PaperSize> paperSizes) {
        PenUtils.setPaperSizes(paperSizes);
    }

    @Override
    public void SetPaperSizeMiltimeter(List<PaperSize> paperSizes) {
        List<PaperSize> paperSizesTmp = new ArrayList<>();
        for (PaperSize paper : paperSizes) {
            PaperSize tempo = new PaperSize();
            tempo.pageFrom = paper.pageFrom;
            tempo.pageTo = paper.pageTo;
            // Converts millimetres to units of 600 per inch (25.4 mm), truncating: 100 mm gives
            // 100 / 25.4 * 600 = 2362.2, stored as 2362. New PaperSize objects are built, so the
            // caller's list is left unchanged.
            tempo.width = (int) (paper.width / 25.4f * 600f);
            tempo.height = (int) (paper.height / 25.4f * 600f);
            tempo.bookNum = paper.bookNum;
            paperSizesTmp.add(tempo);
        }
        PenUtils.setPaperSizes(paperSizesTmp);

    }
    /**
     * Returns the permission check as is; btStartForPeripheralsList treats -1 as not granted.
     */
    public int hasLocationPermission(Context context) {
        int permission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        return permission;
    }

    public AFPenConnSetting getPenConnSetting() {
        return this.penConnSetting;
    }

    public void onDeviceFound(BluetoothDevice bluetoothDevice) {
        // Devices without a name are dropped. If several prefixes match, the loop keeps whichever
        // comes last in HashMap iteration order. Every sighting overwrites the penDevices entry,
        // but only the first sighting of a key in a scan is sent to transport.sendCommand.
        if(bluetoothDevice.getName()!=null){
            String matchedModel = null;
            for (String model : deviceModels.keySet()) {
                if (bluetoothDevice.getName().startsWith(model)) {
                    matchedModel = model;
                }
            }
            if (matchedModel != null) {
                PenDescriptor penDescriptor = new PenDescriptor(bluetoothDevice.getAddress(), bluetoothDevice.getName(), matchedModel);
                String address = penDescriptor.key;
                penDevices.put(address, penDescriptor);
                // An empty key is still stored in penDevices but is never sent.
                if (!"".equals(address) && !foundAddresses.contains(address)) {
                    foundAddresses.add(address);
                    transport.sendCommand(penDescriptor);
                }
            }
        }
    }



    public String getConnectedDeviceAddress() {
        return transport.getFirmwareVersion();
    }




    @Override
    public int btStartForPeripheralsList(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (null == context) {
                return 3;
            } else if (hasLocationPermission(context) == -1) {
                return 4;
            } else {
                // The scanner is fetched on each call because getBluetoothLeScanner returns null
                // while Bluetooth is off.
                leScanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
                if (leScanner != null && bluetoothAdapter.isEnabled()) {
                    foundAddresses.clear();
                    leScanner.startScan(scanFilters, scanSettings, scanCallback);
                } else {
                    return 2;
                }
            }
        } else if (null == context) {
            return 3;
        } else {
            // Before API 21 the adapter is fetched once from the BluetoothManager system service
            // and then reused.
            if (bluetoothAdapter == null) {
                BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = manager.getAdapter();
            }
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                return 2;
            } else {
                foundAddresses.clear();
                bluetoothAdapter.startLeScan(leScanCallback);
            }

        }
        return 0;
    }

    @Override
    public void btStopSearchPeripheralsList() {
        // Does nothing if no adapter was ever obtained; on API 21 and above it falls back to
        // stopLeScan when no LE scanner was obtained.
        if (bluetoothAdapter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (leScanner != null) {
                leScanner.stopScan(scanCallback);
            } else {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        } else {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }


    @Override
    public boolean connect(String address) {

        // The argument must equal a PenDescriptor.key exactly, since no case or format change is
        // applied here.
        if (!penDevices.containsKey(address)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (leScanner != null) {
                leScanner.stopScan(scanCallback);
            }
            transport.sendMessage(penDevices.get(address));
        } else {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
            // start connection with a delay

            Runnable connectRunnable = new Runnable() {
                @Override
                public void run() {
                    getTransport(DPenCtrl.this).sendMessage(penDevices.get(address));
                }
            };

            // After stopping the scan, the connect waits 1500 ms. penDevices is read when the
            // Runnable runs, so an entry replaced in the meantime is the one used.
            handler.postDelayed(connectRunnable, 1500);
        }
        return true;
    }

    @Override
    public boolean connect(String strAddress, String strModel)
    {
        // Connects without a scan. strModel must start with a known prefix, and the address is
        // upper-cased before the descriptor is built. Unlike onDeviceFound, it sends the
        // descriptor with sendMessage even when the key was already known, and it does not stop a
        // running scan.
        if(strAddress==null ||strModel==null )
        {
            return false;
        }

        String matchedModel = null;
        for (String model : deviceModels.keySet()) {
            if (strModel.startsWith(model)) {
                matchedModel = model;
            }
        }
        if (matchedModel == null) {
            return false;
        }

        strAddress=strAddress.toUpperCase();
        PenDescriptor penDescriptor = new PenDescriptor(strAddress, strModel, matchedModel);
        String address = penDescriptor.key;
        penDevices.put(address, penDescriptor);
        if (!"".equals(address) && !foundAddresses.contains(address)) {
            foundAddresses.add(address);
        }
        transport.sendMessage(penDescriptor);

        return true;
    }


    @Override
    public int disconnect() {
        return transport.disconnect();
    }


    @Override
    public String getConnectedDevice() {
        return transport.getConnectedDevice();
    }

    public IAFPenDotListener getDotListener() {
        return transport.getDotListenerValue();
    }

    @Override
    public IAFPenMsgListener getListener() {
        return transport.getListener();
    }

    @Override
    public IAFPenOfflineDataListener getOffLineDataListener() {
        return transport.getOffLineDataListener();
    }

    public int getPenStatus() {
        // The value returned is the transport's battery level.
        return transport.getBatteryLevel();
    }

    @Override
    public String getVersion() {
        return PenConstants.sdkVersion;
    }

    @Override
    public void requestBatInfo() {
        transport.requestBatInfo();
    }

    @Override
    public void requestDeleteOfflineData() {
        transport.requestDeleteOfflineData();
    }

    @Override
    public void requestFWVer() {
        transport.requestFWVer();
    }

    @Override
    public void requestOfflineDataInfo() {
        transport.requestOfflineDataInfo();
    }

    @Override
    public boolean requestOfflineDataWithRange(int SectionId, long OwnerId) {
        return transport.requestOfflineDataWithRange(SectionId, OwnerId);
    }


    public void setAFPenConnSetting(AFPenConnSetting penConnSetting) {

        // Stores the cast result of PaperSizeCopier.deepCopy rather than the argument itself.
        AFPenConnSetting tempo = (AFPenConnSetting) PaperSizeCopier.deepCopy(penConnSetting);
        this.penConnSetting = tempo;
    }

    @Override
    public void setBLEDataListener(IAFPenBLEDataListener listener) {
        // Listeners are set on BTLEAdt.getInstance() directly, while the getters above read them
        // back through the transport field.
        BTLEAdt.getInstance().setBLEDataListener(listener);
    }

    @Override
    public void setContext(Context context) {
        PenUtils.initSdkDir(context);
        BTLEAdt.getInstance().setContext(context);
    }


    @Override

    public void setDotListener(IAFPenDotListener listener) {
        BTLEAdt.getInstance().setDotListener(listener);
    }

    @Override

    public void setListener(IAFPenMsgListener listener) {
        BTLEAdt.getInstance().setListener(listener);
    }

    @Override
    public void setOffLineDataListener(IAFPenOfflineDataListener offLineDataListener) {
        BTLEAdt.getInstance().setOffLineDataListener(offLineDataListener);
    }




}
