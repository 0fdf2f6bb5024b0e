/*
 * Static Bluetooth helpers that check whether a default adapter exists and is on, check for the
 * BLE system feature, return the default adapter, and pull a six-byte address out of an
 * advertisement payload. The first three each query BluetoothAdapter.getDefaultAdapter() and, on
 * failure, show a toast and return false or null. The helpers share no state.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralsato.commonlibrary.system.ToastUtils;

public class BluetoothUtils {
    /**
     * Returns true only when an adapter exists and is enabled. With no adapter it returns false
     * and shows no toast. When the adapter is disabled it shows a toast and opens the system
     * enable prompt under request code 3003, so the caller must handle that code in
     * onActivityResult and check again.
     */
    public static boolean requestBluetoothEnable(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        if (!adapter.isEnabled()) {
            ToastUtils.showToast(activity, "请先打开蓝牙");
            //隐式打开
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, 3003);
            return false;
        }
        return true;
    }

    /**
     * 检查设备是否支持BLE
     */
    public static boolean isBleSupported(Context context) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            ToastUtils.showToast(context, "检查设备是否支持蓝牙BLE");
            return false;
        }
        // Adapter presence is checked first, so a device with no adapter gets the first toast
        // rather than the BLE one.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtils.showToast(context, "您的设备不支持低功耗工作模式");
            return false;
        }
        return true;
    }

    /**
     * 获得BluetoothAdapter
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothAdapter mBluetoothAdapter = null;
        if ((mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()) == null) {
            ToastUtils.showToast(context, "检查设备是否支持蓝牙BLE");
            return null;
        }
        return mBluetoothAdapter;
    }

    /**
     * 辅助解析蓝牙传输的广播包
     */
    public static String extractMacAddress(byte[] byte_data) {
        // Walks length-prefixed fields in which one length byte is followed by that many bytes,
        // the first being the type. Example: [07, FF, A1, A2, A3, A4, A5, A6] gives length 7 and
        // type 0xFF, so the result is "A1:A2:A3:A4:A5:A6". It returns null when the data is
        // truncated or no 0xFF field exists.
        int index = 0;
        while (byte_data.length > index) {
            int field_length = 0xFF & byte_data[index++];
            int start_index = index;
            if (byte_data.length <= start_index) return null;
            byte includes_mac_address = byte_data[start_index++];
            if ((0xFF & includes_mac_address) == 0xFF) {
                if (byte_data.length - start_index < 6) return null;
                byte[] mac_address = new byte[6];
                System.arraycopy(byte_data, start_index, mac_address, 0, 6);
                StringBuilder builder = new StringBuilder(18);
                for (byte b : mac_address) {
                    if (builder.length() > 0) builder.append(':');
                    // Formatting a byte with %02x prints its unsigned two-digit hex form, so
                    // (byte) 0xFF becomes "ff", which is upper-cased on return.
                    builder.append(String.format("%02x", b));
                }
                return builder.toString().toUpperCase();
            }
            // index already points past the length byte, so adding field_length skips the type and
            // data bytes; a zero length advances only one byte.
            index += field_length;
        }
        return null;
    }
}
