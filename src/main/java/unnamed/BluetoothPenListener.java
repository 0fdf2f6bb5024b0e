/*
 * Callback contract for a listener of pen events: parsed data, error, warning and status codes,
 * transfer progress, connection and disconnection of a BluetoothDevice, strokes and dots,
 * device-list loading and file saves. Every method takes arguments and returns nothing, so
 * information flows one way, from the caller into the implementer.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.List;

public interface BluetoothPenListener {
    void onDataReceived(ParsedData parsedData);

    void onErrorCode(int code);

    void onWarning(String message);

    void onMessageReceived(String msg);

    void onTimeUpdated(long currentMillis);

    void onTitleChanged(String title);

    void onSizeChanged2(int value);

    void onStatusChanged(int errorcode);

    void onProgressUpdate(int total, int current);

    void onDurationChanged(long duration);

    void onModeChanged(int value);

    void onEnabledChanged(boolean isEnabled);

    void onNameChanged(String name);

    void onItemsChanged(RalsatoDot dot1, RalsatoDot dot2);

    /**
     * Delivers one stroke sample as separate values: page and book identifiers, two float values,
     * stroke and button numbers, a timestamp, a width and a colour.
     */
    void onStrokeReceived(int pageId, String bookId, float dot1, float dot2, int stroke, int btnumber, long tmepStamp, int strokeWidth, int strokeColor);

    void onItemAdded(RalsatoDot item);

    void onDeviceConnected(boolean status, BluetoothDevice device);

    void onDisconnected();

    void onItemSelected(RalsatoDot item);

    void onDeviceListLoaded(List<HashMap<String, String>> item);

    void onFilePathChanged(String path);

    void onFileSaved(String fileName, String filePath, String oldfileName);
}
