/*
 * Adapts the pen client from PenManager2 to the PenManager3 interface: initialize stores the
 * Bluetooth adapter, context and client, and setListener then starts a timed BLE scan with this
 * object as scan listener. Each found device arrives in onDeviceFound, becomes a BluetoothBean, is
 * reported to the listener and is kept in devices, which the timeout runnable or disconnect hands
 * over as one list. sendData later connects by looking up a found bean, and most other methods map
 * to a single pen client request. setListener needs a successful initialize first, as it uses
 * bluetoothAdapter and penClient without null checks.
 */
package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbooklib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PenController extends BluetoothPrinter implements PenManager3 {

  /**
   * Set only by a successful initialize; close uses it to send its broadcast.
   */
  public Context context;
  public BluetoothListener listener;
  public PenManager2 penClient;
  public BluetoothAdapter bluetoothAdapter;
  /**
   * True from a successful startSearch until the timeout runnable or disconnect ends the scan; it
   * stops setListener from starting a second scan.
   */
  public boolean scanning = false;
  /**
   * Scan length in milliseconds, 10 seconds.
   */
  public long scanTimeout = 10 * 1000L;
  /**
   * Bumped by disconnect so a pending timeout runnable can tell its scan was already ended: a scan
   * started at 0, then disconnect makes it 1, and the runnable holding 0 returns without stopping
   * or reporting again.
   */
  private int scanGeneration = 0;
  /**
   * Cleared on each setListener call, filled by onDeviceFound and searched by sendData.
   */
  public List<BluetoothBean> devices = new ArrayList<>();
  public WeakHandler handler = new WeakHandler(new Handler.Callback() {
    // The handler is only used for postDelayed, so no messages are handled here.
    @Override
    public boolean handleMessage(final Message msg) {
      return false;
    }
  });


  @Override
  public String getVersion2() {
    if (null == penClient) {
      return "";
    } else {
      return penClient.isConnected() ? penClient.getFirmwareVersion() : "";
    }
  }

  @Override
  public void setDebug(boolean debug) {
  }

  /**
   * When the adapter is off it asks to enable it and still returns false, so the caller must call
   * again once Bluetooth is on; context and penClient are set only when every check passes.
   */
  @Override
  public boolean initialize(final Application application) {
    if (application == null) {
      return false;
    }

    final BluetoothManager btManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
    bluetoothAdapter = btManager.getAdapter();
    if (bluetoothAdapter == null) {
      return false;
    }

    if (!bluetoothAdapter.isEnabled()) {
      bluetoothAdapter.enable();
      return false;
    }

    if (!application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
      return false;
    }

    context = application;
    penClient = PenManager2.getInstance(application);
    return true;
  }

  /**
   * Runs the same checks as initialize but stores nothing, and throws with a localized message
   * when location services are off.
   */
  @Override
  public boolean initializeWithContext(final Context context1) throws BluetoothException {
    if (context1 == null) {
      return false;
    }

    final BluetoothManager btManager = (BluetoothManager) context1.getSystemService(Context.BLUETOOTH_SERVICE);
    final BluetoothAdapter adapter = btManager.getAdapter();
    if (adapter == null) {
      return false;
    }

    if (!adapter.isEnabled()) {
      adapter.enable();
      return false;
    }

    if (!context1.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
      return false;
    }

    if (!LocationUtils.isLocationEnabled(context1)) {
      throw new BluetoothException(ApplicationUtils.getApp().getResources().getString(R.string.device_need_location));
    }

    return true;
  }

  @Override
  public void setListener(final BluetoothListener listener) {
    // With Bluetooth off the new listener is not stored and no scan starts.
    if (!bluetoothAdapter.isEnabled()) {
      bluetoothAdapter.enable();
      return;
    }

    this.listener = listener;
    devices.clear();

    // If a scan is already running, only the listener and the cleared list change; the running
    // scan's timeout will report into the new listener.
    if (!scanning) {
      final Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
      if (bondedDevices.size() > 0) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        for (final BluetoothDevice device : bondedDevices) {
          preferences.contains(device.getAddress().toUpperCase());
        }
      }

      scanning = true;
      // Makes the client report devices through onDeviceFound.
      penClient.setScanListener(this);

      if (listener != null) {
        listener.onScanStateChanged(true);
      }

      final int isBeginSearch = penClient.startSearch();
      // Any nonzero code counts as failure; scanning is reset so a later call can retry, though
      // onScanStateChanged(true) has already been sent.
      if (isBeginSearch != 0) {
        String strError = "pen btStartForPeripheralsList failed" + isBeginSearch;
        if (listener != null) {
          listener.onError("scan failed:" + isBeginSearch);
        }
        scanning = false;
        return;
      }

      final int generation = scanGeneration;
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (generation != scanGeneration) {
            return;
          }
          // After scanTimeout the scan is stopped and every device collected so far is delivered
          // at once.
          penClient.stopScan();
          if (PenController.this.listener != null) {
            PenController.this.listener.onDevicesListed(devices);
          }
          scanning = false;
        }
      }, scanTimeout);
    }
  }

  @Override
  public void onDeviceFound(final String MAC, final String DeviceName) {
    final BluetoothBean device = new BluetoothBean();
    device.setName(DeviceName);
    // Drops the first five characters and upper-cases the rest, so "pen1-aa:bb" becomes "AA:BB";
    // the full MAC is kept as the afpen address that sendData connects with.
    final String address = MAC.substring(5).toUpperCase();
    device.setAddress(address);
    device.setSppMac(address);
    device.setBle(true);
    device.setAfpenAddress(MAC);
    if (listener != null) {
      listener.onDeviceSelected(device);
      listener.onDeviceResult(device, address, true);
    }
    devices.add(device);
  }

  @Override
  public void setOffset(final float x, final float y) {
    if (penClient == null) {
      return;
    }

    penClient.setPaperSize(x, y);
  }

  @Override
  public void addItem(final String deviceMac, final String name, final String nameMac) {
  }

  /**
   * deviceMac is not used; whatever pen is connected is disconnected.
   */
  @Override
  public void removeItem(final String deviceMac) {
    if (penClient == null) {
      return;
    }

    penClient.disconnect();
  }

  @Override
  public boolean isOpen() {
    if (penClient == null) {
      return false;
    }

    return penClient.isConnected();
  }



  @Override
  public boolean hasPermission(final String deviceMac) {
    if (penClient == null) {
      return false;
    } else if (!penClient.isConnected()) {
      return false;
    }

    String strMac = deviceMac, strMac2 = "";
    strMac2 = "mPenClientCtrl.getConnectDevice()=" + penClient.getConnectedDevice();
    // A 22-character address is rebuilt on the connected device's prefix before comparing
    if (strMac.length() == 22) {
      strMac2 = penClient.getConnectedDevice().substring(0, 5);
      // The 22-character value is reduced to nine characters: the connected device's first five,
      // then characters 17 and 18, then 20 and 21; other lengths are compared unchanged, ignoring
      // case.
      strMac = strMac2 + strMac.substring(17, 19) + strMac.substring(20);
    }

    String strTempMac = "strTempMac=" + strMac;
    return (0 == penClient.getConnectedDevice().compareToIgnoreCase(strMac));

  }

  @Override
  public void setAttribute(final String deviceMac, final String name) {
  }

  @Override
  public void setAttributeWithValue(final String deviceMac, final String name, final String deviceSn) {
  }

  @Override
  public void sendData(final String serial, final String text, final boolean isReturn, final PenConnectionListener listener) {
    if (penClient == null) {
      return;
    }

    if (TextUtils.isEmpty(serial)) {
      return;
    }

    penClient.setConnectionListener(listener);

    // If no found bean has this address, connect is called with the empty string; equals is
    // case-sensitive, and stored addresses are upper-case.
    String address = "";
    for (final BluetoothBean bluetoothBean : devices) {
      if (bluetoothBean.getAddress().equals(serial)) {
        address = bluetoothBean.getAfpenAddress();
        break;
      }
    }

    penClient.connect(address);
  }

  @Override
  public void disconnectDevice(final String name) {
  }

  @Override
  public void connectByAddress(final String deviceAddress, final BluetoothPenListener listener) {
    if (penClient == null) {
      return;
    }

    // Only the data listener is set; deviceAddress is not used and no connection is made here.
    penClient.setPenDataListener(listener);
  }

  @Override
  public void connectDevice(final BluetoothDevice device, final BluetoothPenListener listener) {
    if (penClient == null) {
      return;
    }

    // As in connectByAddress, device is not used.
    penClient.setPenDataListener(listener);
  }

  @Override
  public void start2() {
    if (penClient == null) {
      return;
    }

    // Disconnects any connected pen.
    penClient.disconnect();
  }

  @Override
  public void disconnect() {
    if (!scanning) {
      return;
    }

    scanning = false;
    // Invalidates the pending timeout runnable so the list is delivered only once, here; does
    // nothing when no scan is running.
    scanGeneration++;
    penClient.stopScan();
    if (listener != null) {
      listener.onDevicesListed(devices);
    }
  }

  @Override
  public void reset() {
    if (penClient == null) {
      return;
    }

    if (!penClient.isConnected()) {
      return;
    }

    // Asks the pen to delete its offline data, only while connected.
    penClient.requestDeleteOfflineData();
  }

  @Override
  public void stop() {
    if (penClient == null) {
      return;
    }

    new Thread() {
      @Override
      public void run() {
        super.run();
        try {
          // Each request is followed by a 200 ms pause, about one second in all; an interrupt ends
          // the sequence early.
          penClient.getPenCtrl().getPenStatus();
          Thread.sleep(200L);
          final String fw = penClient.getFirmwareVersion();
          if (!TextUtils.isEmpty(fw)) {
            String strFirmWare = "FWVer=" + fw;
          }
          Thread.sleep(200L);
          penClient.requestBatteryInfo();
          Thread.sleep(200L);

          String strMemory = "GetFlashCapacity()=" + penClient.getFlashCapacity();
          Thread.sleep(200L);
          penClient.requestFlashUsed();
          Thread.sleep(200L);

          String strVersion = "strVersion=" + penClient.getPenCtrl().getVersion();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }.start();


  }

  @Override
  public void printBatch(final String serial, final String msgPrint, final String[] imageUrls) {
    if (penClient == null) {
      return;
    }

    if (!penClient.isConnected()) {
      return;
    }

    // Arguments are not used; like reset, this asks a connected pen to delete its offline data.
    penClient.requestDeleteOfflineData();
  }

  @Override
  public void close() {
    if (penClient != null) {
      penClient.disconnect();
      // Sent with the context stored by initialize.
      BroadcastSender.send(context, "ACTION_GATT_DISCONNECTED", null);
    }

  }

  @Override
  public void pause() {
    if (penClient == null) {
      return;
    }

    if (!penClient.isConnected()) {
      return;
    }

    // Asks a connected pen for its stored offline data.
    penClient.requestOfflineData();
  }

  @Override
  public void resume() {

  }

  @Override
  public void flush() {
    if (penClient == null) {
      return;
    }

    if (!penClient.isConnected()) {
      return;
    }

    // Asks a connected pen for information about its offline data.
    penClient.requestOfflineDataInfo();
  }

  @Override
  public boolean isReady() {
    if (null == penClient) {
      return false;
    }

    // Clears the data listener and reports ready whenever a client exists, connected or not.
    penClient.setPenDataListener(null);
    return true;
  }

  @Override
  public void release() {

  }

  @Override
  public QueryParams getStatus() {
    final QueryParams params = new QueryParams();
    if (null == penClient) {
      // Without a client, the params come back with no fields set.
      return params;
    }

    params.setSign(penClient.getPenName());
    params.setJson(penClient.getPenSerial());
    params.setToken(String.valueOf(penClient.getFlashRemainPercent()) + "%");
    // Battery is capped at 100, so a reading of 105 gives "100%" and 80 gives "80%"; flash
    // remaining is passed through with "%" added.
    params.setAccount(String.valueOf(penClient.getBatteryPower() <= 100 ? penClient.getBatteryPower() : 100) + "%");
    return params;
  }

  @Override
  public boolean isEnabled() {
    // Always false, whatever the adapter or pen state.
    return false;
  }

  @Override
  public boolean isBusy() {
    // Always false, even during a scan.
    return false;
  }
}
