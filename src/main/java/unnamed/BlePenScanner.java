/*
 * Scans for pens over Bluetooth LE and maps the BluetoothPrinter methods onto a shared
 * PenClientCtrl. initialize must succeed first, because it sets the adapter, scan settings,
 * context and pen that the other methods read. setListener clears the found lists and starts a
 * scan, using the SDK 21 scanner or the older LeScanCallback depending on SDK level, then posts a
 * delayed stop that reports foundDevices; disconnect can end the scan early. Both callbacks
 * classify each device as BLE or not from markers in its advertisement, record it once and report
 * it with its extracted SPP MAC. Most other methods check pen for null and delegate to it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.dataconvert.DataConvertUtil;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbooklib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Class for scanning BLE device using SDK21 or above standards
 */
@TargetApi(21)
public class BlePenScanner extends BluetoothPrinter {
  /**
   * Passed empty to startScan, so the scanner does no filtering; onScanResult does all the
   * filtering.
   */
  public List<ScanFilter> scanFilters = new ArrayList<>();
  public BluetoothLeScanner leScanner;
  public ScanSettings scanSettings;
  public BluetoothAdapter bluetoothAdapter;
  public BluetoothListener listener;
  public PenClientCtrl pen;
  public Context context;

  /**
   * Parallel to bleFlags: the entry at index i of bleFlags is the BLE flag for the device at index
   * i here, so both lists are always cleared and appended together.
   */
  public List<BluetoothDevice> foundDevices = new ArrayList<>();
  public List<Boolean> bleFlags = new ArrayList<>();
  /**
   * Stops setListener from starting a second scan, and makes disconnect do nothing when no scan is
   * running.
   */
  public boolean scanning = false;
  /**
   * Milliseconds, so scans last 10 seconds.
   */
  public long scanDuration = 10 * 1000;
  /** Incremented for each scan started by setListener, so only the latest delayed stop acts. */
  private int scanGeneration = 0;

  /**
   * Old Functional API which is deprecated in API-21
   */
  public BluetoothAdapter.LeScanCallback leScanCallback=new BluetoothAdapter.LeScanCallback() {
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      // Fires for every advertisement before filtering, so the listener can see the same device
      // many times, as well as devices that are not pens.
      if(listener!=null)
        listener.onDeviceFound(device);
      // The hex is upper-cased so the match ignores case; "18F5" is tested first, so a record
      // holding both markers counts as non-BLE.
      String msg = DataConvertUtil.bytesToHexString(scanRecord).toUpperCase();
      boolean ble;
      if(msg.contains("18F5"))
        ble=false;
      else if(msg.contains("19F0"))
        ble=true;
      else
        return;
      // BluetoothDevice equality compares addresses, so each address is reported only once per
      // scan.
      if(foundDevices.contains(device))
        return;
      String mac=BluetoothUtils.extractMacAddress(scanRecord);
      final String s= "the SPP Mac is "+mac;
      final String s1="the Device's ble="+ble;
      foundDevices.add(device);
      bleFlags.add(ble);
      if(listener!=null)
        listener.onDeviceStateChanged(device, mac, ble);
    }
  };

  /**
   * Newer API based on CallbackScan
   */
  public ScanCallback scanCallback=new ScanCallback() {
    @Override
    public void onBatchScanResults(List<ScanResult> results) {
      super.onBatchScanResults(results);
      // Batch results are not added to foundDevices; only onScanResult records devices.
      final String s="onScanResult onBatchScanResults " + ((results == null) ? "null" : results.size());
    }

    @Override
    public void onScanFailed(int errorCode) {
      super.onScanFailed(errorCode);
      // The numeric code is passed as text; for example, code 2 becomes "ErrorCode:2".
      if(listener!=null)
        listener.onError("ErrorCode:"+String.valueOf(errorCode));
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {

      super.onScanResult(callbackType, result);
      if(listener!=null)
        listener.onDeviceFound(result.getDevice());
      if(result.getScanRecord()==null)
        return;
      // An advertisement with no service UUIDs cannot be matched, so it is ignored.
      List<ParcelUuid> uuids=result.getScanRecord().getServiceUuids();
      if (uuids == null || uuids.size() == 0) {
        return;
      }else {
        boolean ble = false;
        boolean find_uuid = false;
        // The first UUID that matches either marker group decides the flag and ends the loop; the
        // match looks anywhere in the upper-cased UUID text.
        for (ParcelUuid uuid : uuids) {
          if (uuid.getUuid().toString().toUpperCase().contains("18F5") || uuid.getUuid().toString().toUpperCase().contains("18F1")) {
            find_uuid = true;
            ble = false;
            break;
          } else if (uuid.getUuid().toString().toUpperCase().contains("19F0") || uuid.getUuid().toString().toUpperCase().contains("19F1")) {
            find_uuid = true;
            ble = true;
            break;
          }
        }
        if (!find_uuid) {
          return;
        }else {
          // The MAC is extracted before the duplicate check, so this also runs for repeated
          // advertisements.
          String mac = BluetoothUtils.extractMacAddress(result.getScanRecord().getBytes());
          if (foundDevices.contains(result.getDevice()))
            return;
          foundDevices.add(result.getDevice());
          bleFlags.add(ble);


          final String s = "the Mac is " + result.getDevice().getAddress();
          final String s1 = "the name is " + result.getDevice().getName();
          final String s2 = "the 2SPP Mac is " + mac;
          final String s3 = "the device ble is   " + ble;


          if (listener != null) {
            listener.onDeviceStateChanged(result.getDevice(), mac, ble);
          }
        }
      }

    }
  };

  /**
   * The callback consumes no messages; the handler serves only the delayed scan stop in
   * setListener.
   */
  public WeakHandler handler = new WeakHandler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      return false;
    }
  });

  @Override
  public void printBatch(final String json, String sign, String[] token) {
    if (pen==null)
      return;

    if(!pen.isConnected())
      return;

    if(pen.getDataListener()!=null)
      pen.getDataListener().onEnabledChanged(true);
  }

  @Override
  public void stop() {
    if(pen==null)
      return;
    String deviceMac= pen.getConnectedDevice();
    String str ="deviceMac:"+deviceMac;

    String deviceName= pen.getDeviceName();
     str ="deviceName:"+deviceName;

    int power = pen.getBatteryLeft();
    str ="power:"+power;


    int memory = pen.getMemoryLeft();
    str ="memory:"+memory;
    if (pen != null && pen.getDataListener()!=null) {
      pen.getDataListener().onMessageReceived(deviceName);
      pen.getDataListener().onStatusChanged(power);
      pen.getDataListener().onProgressUpdate(memory,0);
      pen.getDataListener().onNameChanged(deviceMac);
    }
  }

  @Override
  public boolean isEnabled() {
    // Always reports false.
    return false;
  }

  @Override
  public void setAttributeWithValue(String owerId, String sectionId, String bookdId) {
    if(pen==null)
      return;

    if(!pen.isConnected())
      return;

    final String s="reqTransformOfflineDot param: owerId="+owerId+"  sectionId="+sectionId+"   bookdId="+bookdId;

    // Integer.parseInt throws NumberFormatException for a null or non-numeric ID; note that
    // configure takes section, owner, book, which is a different order from the parameters.
    pen.configure(Integer.parseInt(sectionId),Integer.parseInt(owerId),Integer.parseInt(bookdId));
  }

  @Override
  public void setAttribute(String key, String value) {
    if(pen!=null)
      pen.sendPassword(value);
  }

  @Override
  public void pause() {

  }

  @Override
  public void resume() {
    // Powers the pen on; release powers it off again.
    pen.setPenPower(true);
  }

  @Override
  public void release() {
    if (pen == null)
      return;
    pen.setPenPower(false);
  }

  @Override
  public boolean initialize(Application app) {
    if(app==null)
      return false;
    BluetoothManager bluetoothManager=(BluetoothManager)app.getSystemService(Context.BLUETOOTH_SERVICE);
    bluetoothAdapter=bluetoothManager.getAdapter();
    if (bluetoothAdapter==null)
      return false;
    // Bluetooth is only asked to turn on, and that happens asynchronously, so this returns false
    // and the caller must call initialize again once the adapter is on.
    if(!bluetoothAdapter.isEnabled()){
      bluetoothAdapter.enable();
      return false;
    }
    boolean support=app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    if(!support)
      return false;
    context=app;
    scanSettings = buildScanSettings(bluetoothAdapter);
    pen= PenClientCtrl.getInstance(app);
    pen.setContext(app);
    pen.startScan();
    return true;
  }

  @Override
  public boolean initializeWithContext(Context context) throws BluetoothException {
    if(context==null)
      return false;
    BluetoothManager bluetoothManager=(BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
    BluetoothAdapter adapter=bluetoothManager.getAdapter();
    if (adapter==null)
      return false;
    if(!adapter.isEnabled()){
      adapter.enable();
      return false;
    }
    boolean support=context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    if(!support)
      return false;
    if(LocationUtils.isLocationEnabled(context)){
      return true;
    }else{
      throw new BluetoothException(ApplicationUtils.getApp().getResources().getString(R.string.device_need_location));
    }
  }

  @Override
  public void setListener(BluetoothListener listener) {

    // bluetoothAdapter comes from initialize. If Bluetooth is off, this asks for it to be enabled
    // and returns without keeping the listener.
    if (!bluetoothAdapter.isEnabled()) {
      // Bluetooth is not enable :)
      bluetoothAdapter.enable();
      return;
    }
    this.listener = listener;
    // The lists are cleared even while a scan is already running, so that scan goes on filling
    // them from empty.
    foundDevices.clear();
    bleFlags.clear();

    if (!scanning) {
      // Looks up the already paired devices; the result is not used
      Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
      if (pairedDevices.size() > 0) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        for (BluetoothDevice device : pairedDevices) {
          sharedPreferences.contains(device.getAddress().toUpperCase());
        }
      }

      if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
        scanning=true;
        // The scanner is fetched once and then reused for later scans and for stopping them.
        if(leScanner==null){
          leScanner=bluetoothAdapter.getBluetoothLeScanner();
        }
        leScanner.startScan(scanFilters,scanSettings,scanCallback);
      }else{
        scanning=true;
        bluetoothAdapter.startLeScan(leScanCallback);
      }

      // Stop scanning after scanDuration and report the devices found
      final int generation = ++scanGeneration;
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (generation != scanGeneration)
            return;
          // Stopping needs the same callback object that started the scan.
          if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            scanning=false;
            leScanner.stopScan(scanCallback);
          }else{
            scanning=false;
            bluetoothAdapter.stopLeScan(leScanCallback);
          }
          if (BlePenScanner.this.listener != null) {
            BlePenScanner.this.listener.onBondedDevicesListed(foundDevices);
          }
        }
      }, scanDuration);
    }
  }


  /**
   * open comunication with the BLE device
   * @param address : address of BLE device
   */
  @Override
  public void sendData(String address,String sppAddress, boolean isLe,PenConnectionListener listener) {
    // Reports a ConnectException to the caller's listener as onDataReceived(address, message) and
    // does not throw it.
    if(pen==null)
      return;
    if(TextUtils.isEmpty(address))
      return;

    pen.setStatusListener(listener);
    boolean connectLe = pen.connectLeMode(isLe);

    String s = "connect pen isLe=" + isLe;
    String s1 = "connect pen leAddress=" + address;
    String s2 = "connect pen sppAddress=" + sppAddress;
    String s3 = "connect pen leResult=" + connectLe;
    // When the pen accepts LE mode, it connects using both addresses; otherwise it falls back to a
    // classic connection by the SPP address.
    if (connectLe) {
      pen.connectWithName(sppAddress, address);
    } else {
      try {
        pen.connect(sppAddress);
      } catch (ConnectException e) {
        e.printStackTrace();
        if(listener!=null){
          listener.onDataReceived(address,e.getMessage());
        }
      }
    }
  }

  /**
   * Stops an ongoing scan and reports the devices found
   */
  @Override
  public void disconnect() {
    // The delayed stop posted by setListener is not cancelled here, so unless a new scan has
    // started, it still runs at the end of the window and reports the list again.
    if(!scanning)
      return;
    if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
      scanning=false;
      leScanner.stopScan(scanCallback);
    }else{
      scanning=false;
      bluetoothAdapter.stopLeScan(leScanCallback);
    }
    if (listener != null) {
      listener.onBondedDevicesListed(foundDevices);
    }
  }

  @Override
  public void close() {
    // The broadcast uses the context stored by initialize.
    if(pen !=null){
      pen.disconnect();
      pen.clearSession();
      BroadcastSender.send(context,"ACTION_GATT_DISCONNECTED",null);
    }
  }

  @Override
  public void removeItem(String devMac) {
    if(pen==null)
      return;
    pen.disconnect();
  }

  @Override
  public void reset() {

  }
  @Override
  public boolean hasPermission(String address) {
    if(pen==null)
      return false;
    if(TextUtils.isEmpty(pen.getConnectedDevice()))
      return false;
    return pen.getConnectedDevice().compareToIgnoreCase(address) == 0;
  }

  @Override
  public void connectDevice(BluetoothDevice device,BluetoothPenListener listener) {
    if (pen==null)
      return;
    pen.setDataListener(listener);
  }
  @Override
  public void connectByAddress(String address,BluetoothPenListener listener) {
    if (pen==null)
      return;
    // The dot receiver is registered with the context from initialize before the listener is set;
    // the address is not used.
    pen.registerDotReceiver(this.context);
    pen.setDataListener(listener);
  }

  @Override
  public QueryParams getStatus() {
    QueryParams param = new QueryParams();
    if (pen==null)
      return param;
    // The sub-name is preferred, with the device name used when the sub-name is empty.
    if (TextUtils.isEmpty(pen.getSubName())) {
      param.setSign(pen.getDeviceName());
    }else{
      param.setSign(pen.getSubName());
    }

    param.setJson(pen.getConnectedDevice());
    param.setToken(String.valueOf(pen.getMemoryLeft())+"%");
    // Battery is capped at 100; for example, 120 gives "100%" and 85 gives "85%".
    param.setAccount(String.valueOf(pen.getBatteryLeft()<=100?pen.getBatteryLeft():100)+"%");
    return param;
  }

  @Override
  public void addItem(String logMac,String oldPas,String newPas) {
    if (pen==null)
      return;
    if (!pen.isConnected())
      return;
    final String s = "change pwd penMac:" + logMac;
    String s1 = "change pwd pwd:" + oldPas;
    String s2 = "change pwd newPwd:" + newPas;

    pen.setPassword(oldPas, newPas);

  }

  @Override
  public void setOffset(float x, float y) {

  }

  @Override
  public boolean isBusy() {
    // Always reports busy.
    return true;
  }

  @Override
  public void setDebug(boolean isDebug) {

  }

  @Override
  public boolean isReady() {
    if (pen==null)
      return false;
    pen.setDataListener((BluetoothPenListener) null);
    return true;
  }

  @Override
  public boolean isOpen() {
    if(pen==null)
      return false;
    return pen.isConnected();
  }

  @Override
  public String getVersion2() {
    if (pen==null)
      return "";
    if (!pen.isConnected())
      return "";
    return String.valueOf(pen.getPenType());
  }

  @Override
  public void flush() {
    if (pen==null)
      return;
    if (!pen.isConnected())
      return;
    if (!pen.isAuthorized())
      return;
    pen.stopScan();
  }

  @Override
  public void disconnectDevice(String address) {
  }



  @Override
  public void start2() {
    if (pen==null)
      return;
    pen.disconnect();
  }

  @SuppressLint("NewApi")
  public final ScanSettings buildScanSettings(BluetoothAdapter adapter) {
    return new ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build();
  }

}
