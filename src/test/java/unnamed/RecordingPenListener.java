/*
 * Acts as the receiver for every pen driver under test: it implements three callback interfaces
 * and also extends BroadcastReceiver. Most callbacks append a "label:value" string to events, with
 * labels chosen by this class rather than taken from the method names; onSizeChanged2, for
 * example, is logged as "offlineProgress". Dots go to separate lists by the callback that
 * delivered them, and scan results go to found. Drivers call back from their own threads while
 * tests poll from theirs, so every list is a synchronized list.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Test helper: what a screen would get from a pen driver (scan results, pen events, dots) and the
 * drivers' broadcasts, recorded as "name:value" lines and dot lists.
 */
public class RecordingPenListener extends BroadcastReceiver implements BluetoothPenListener, BluetoothListener, PenConnectionListener {
    /**
     * Read through has(), or by size and contents, while drivers keep appending.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public final List<RalsatoDot> dots = Collections.synchronizedList(new ArrayList<RalsatoDot>());
    /**
     * The second dot of each onItemsChanged pair, kept unconverted so a test can compare it with
     * what the pen sent.
     */
    public final List<RalsatoDot> rawDots = Collections.synchronizedList(new ArrayList<RalsatoDot>());
    public final List<RalsatoDot> offlineDots = Collections.synchronizedList(new ArrayList<RalsatoDot>());
    public final List<RalsatoDot> hoverDots = Collections.synchronizedList(new ArrayList<RalsatoDot>());
    /**
     * Filled both by onDeviceSelected and by beans built in onDeviceStateChanged.
     */
    public final List<BluetoothBean> found = Collections.synchronizedList(new ArrayList<BluetoothBean>());

    /**
     * Registers for just the given actions, not exported to other apps, and returns this so a
     * setUp can chain it. The receiver is never unregistered; each test class instance makes a new
     * one.
     */
    public RecordingPenListener listen(Context context, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        return this;
    }

    /**
     * Iterating a synchronized list needs its lock held by hand, as the
     * Collections.synchronizedList contract requires. Matching is exact, so "offlineProgress:10"
     * does not count as "offlineProgress:100".
     */
    public boolean has(String event) {
        synchronized (events) {
            for (String e : events) {
                if (e.equals(event)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are logged as action:PEN_MAC extra; a broadcast without that extra ends in
        // "null", since string concatenation writes null that way.
        events.add(intent.getAction() + ":" + intent.getStringExtra("PEN_MAC"));
    }

    // BluetoothListener
    @Override
    public void onDevicesListed(List<BluetoothBean> list) {
        events.add("devicesListed:" + list.size());
    }

    @Override
    public void onError(String error) {
        events.add("scanError:" + error);
    }

    @Override
    public void onScanStateChanged(boolean isScanning) {
        events.add("scanning:" + isScanning);
    }

    @Override
    public void onDeviceSelected(BluetoothBean bean) {
        found.add(bean);
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        events.add("found:" + device.getAddress());
    }

    @Override
    public void onDeviceStateChanged(BluetoothDevice device, String sppMac, boolean isBle) {
        // Builds the same kind of bean a scan selection would give, so tests read found the same
        // way for either callback.
        BluetoothBean bean = new BluetoothBean();
        bean.setAddress(device.getAddress());
        bean.setSppMac(sppMac);
        bean.setBle(isBle);
        found.add(bean);
    }

    @Override
    public void onDeviceResult(BluetoothBean bean, String string, boolean bool) {
        events.add("result:" + bean.getAddress());
    }

    @Override
    public void onBondedDevicesListed(List<BluetoothDevice> list) {
        events.add("scanFinished:" + list.size());
    }

    // PenConnectionListener
    @Override
    public void onConnectionLost() {
        events.add("connectionLost");
    }

    @Override
    public void onConnectionStateChanged(boolean z, String str, BluetoothGatt bluetoothGatt, int i) {
        events.add("connectionState:" + i);
    }

    @Override
    public void onDataReceived(String str, String str2) {
        // Of the two onDataReceived overloads, this string pair is logged by its second string,
        // and the ParsedData one below by its pen name under "status".
        events.add("connectMessage:" + str2);
    }

    @Override
    public void onGattEvent(String str, BluetoothGatt bluetoothGatt, int i, String str2) {
        events.add("gatt:" + i);
    }

    // BluetoothPenListener
    @Override
    public void onDataReceived(ParsedData parsedData) {
        events.add("status:" + parsedData.penName);
    }

    @Override
    public void onErrorCode(int code) {
        events.add("error:" + code);
    }

    @Override
    public void onWarning(String message) {
        events.add("warning:" + message);
    }

    @Override
    public void onMessageReceived(String msg) {
        events.add("name:" + msg);
    }

    @Override
    public void onTimeUpdated(long currentMillis) {
        events.add("time:" + currentMillis);
    }

    @Override
    public void onTitleChanged(String title) {
        events.add("renamed:" + title);
    }

    @Override
    public void onSizeChanged2(int value) {
        events.add("offlineProgress:" + value);
    }

    @Override
    public void onStatusChanged(int errorcode) {
        events.add("battery:" + errorcode);
    }

    @Override
    public void onProgressUpdate(int total, int current) {
        // Only the total is recorded; the current value is dropped.
        events.add("memory:" + total);
    }

    @Override
    public void onDurationChanged(long duration) {
        events.add("code:" + duration);
    }

    @Override
    public void onModeChanged(int value) {
        events.add("offlineCount:" + value);
    }

    @Override
    public void onEnabledChanged(boolean isEnabled) {
        events.add("offlineDeleted:" + isEnabled);
    }

    @Override
    public void onNameChanged(String name) {
        events.add("mac:" + name);
    }

    @Override
    public void onItemsChanged(RalsatoDot dot1, RalsatoDot dot2) {
        // Each callback brings a converted dot and the raw one; they are kept at the same index in
        // dots and rawDots.
        dots.add(dot1);
        rawDots.add(dot2);
    }

    @Override
    public void onStrokeReceived(int pageId, String bookId, float dot1, float dot2, int stroke, int btnumber, long tmepStamp,
                                 int strokeWidth, int strokeColor) {
        events.add("stroke:" + dot1 + "," + dot2);
    }

    @Override
    public void onItemAdded(RalsatoDot item) {
        hoverDots.add(item);
    }

    @Override
    public void onDeviceConnected(boolean status, BluetoothDevice device) {
        events.add("deviceConnected:" + status);
    }

    @Override
    public void onDisconnected() {
        events.add("disconnected");
    }

    @Override
    public void onItemSelected(RalsatoDot item) {
        // Dots read back from the pen's offline memory, counted and inspected by the offline test.
        offlineDots.add(item);
    }

    @Override
    public void onDeviceListLoaded(List<HashMap<String, String>> item) {
        // Logs how many entries the offline listing holds, one map per stored note.
        events.add("offlineList:" + item.size());
    }

    @Override
    public void onFilePathChanged(String path) {
        events.add("offlineError:" + path);
    }

    @Override
    public void onFileSaved(String fileName, String filePath, String oldfileName) {
        events.add("version:" + filePath);
    }
}
