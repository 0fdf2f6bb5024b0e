/*
 * Holds process-wide state shared by the pen code: storage folders, the pen's MAC bytes, paper
 * sizes and offline batch sizes. It also provides hex helpers, GATT property tests and the table
 * of UUID lists per device prefix. initSdkDir must run before initCacheDir, which otherwise
 * returns without setting cacheDir. setPaperSizes pushes its copied list to AFRawDevice under
 * whatever macAddress holds at that moment.
 */
package com.galvero.pen;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class PenUtils {
    /**
     * Absolute path of the "sdkvar" folder set by initSdkDir; while it is null, initCacheDir does
     * nothing.
     */
    public static String sdkDir = null;
    /**
     * Per-pen folder inside sdkDir, set by initCacheDir.
     */
    public static String cacheDir = null;
    public static long sessionId = 0x0;
    public static List<PaperSize> paperSizes;
    /**
     * Six-byte address passed as the first argument to AFRawDevice.AFDoAction by setPaperSizes and
     * by RawPenDevice.
     */
    public static byte[] macAddress = {0, 0, 0, 0, 0, 0};
    public static byte[] pendingBytes = new byte[0];

    public static int maxBatchSize = 20;
    /**
     * RawPenDevice puts currentBatchSize back to defaultBatchSize once an offline read reports
     * that all dots have been read.
     */
    public static int defaultBatchSize = 20, currentBatchSize = 20;

    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Converts a byte array to an upper-case hex string.
     *
     * @param bytes byte array to convert
     * @return hex string of the data
     */
    static public String toHexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns a negative byte into 0..255, so both nibble indexes stay in
            // 0..15; the byte -1 becomes 255 and prints as "FF".
            int v = bytes[j] & 0xFF;
            chars[j * 2] = HEX_DIGITS[v >>> 4];
            chars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Works like toHexString but writes three chars per byte with a space after each one, the last
     * included; {0x0A, 0xB0} gives "0A B0 ".
     */
    static public String toSpacedHexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 3];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            chars[j * 3] = HEX_DIGITS[v >>> 4];
            chars[j * 3 + 1] = HEX_DIGITS[v & 0x0F];
            chars[j * 3 + 2] = ' ';
        }
        return new String(chars);
    }

    /**
     * Converts a string of hex data into a byte array.
     *
     * @param s the string to convert
     * @return the byte array of the hex data
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        // Each byte takes two hex digits, so the input must have an even length; "0AFF" gives
        // {0x0A, (byte)0xFF}.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The high digit shifted left by 4, plus the low digit, forms one byte.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Returns the shared list itself; it is null until setPaperSizes receives a non-null argument.
     */
    public static List<PaperSize> getPaperSizes() {
        return paperSizes;
    }

    public static void setPaperSizes(List<PaperSize> sizes) {
        // A null argument keeps the previous list and sends nothing, while an empty list still
        // replaces the old one and is sent.
        if (sizes == null) return;

        // Each element passes through PaperSizeCopier.copy into a new list, so the caller's list
        // object is not stored.
        paperSizes = new ArrayList<>();
        for(int i = 0;i < sizes.size();i++) {
            PaperSize paperSize = sizes.get(i);
            paperSize = (PaperSize) PaperSizeCopier.copy(paperSize);
            paperSizes.add(paperSize);
        }

        // Pushes the stored list to the native device layer for the pen addressed by macAddress.
        AFRawDevice.AFDoAction(macAddress, 9, paperSizes);
    }

    public static void initSdkDir(Context context) {
        // Creates the "sdkvar" folder under the app's internal files directory if it is missing;
        // the mkdir result is not checked.
        File dir = new File(context.getFilesDir().getAbsolutePath(), "sdkvar");
        if(!dir.exists())
            dir.mkdir();

        sdkDir = dir.getAbsolutePath();
    }

    public static void initCacheDir(String mac) {
        // Without sdkDir there is no parent folder, so cacheDir keeps its earlier value.
        if(sdkDir == null) return;
        try {
            // The folder name is the MD5 of the address as unsigned hex through BigInteger, so
            // leading zero digits drop and the name can be shorter than 32 chars. If the digest
            // fails, the raw address is used instead.
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(mac.getBytes());
            BigInteger data = new BigInteger(1, m.digest());
            mac = data.toString(16);
        } catch (Exception e) {
        }

        File dir = new File(sdkDir, mac);
        if(!dir.exists())
            dir.mkdir();

        cacheDir = dir.getAbsolutePath();
    }

    /**
     * Each can* test checks one GATT property bit in the characteristic's mask; a mask with only
     * PROPERTY_NOTIFY set passes canNotify and fails the other three.
     */
    public static boolean canNotify(BluetoothGattCharacteristic gattCharacteristic) {
        int property = gattCharacteristic.getProperties();
        return (property & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    public static boolean canRead(BluetoothGattCharacteristic gattCharacteristic) {
        int property = gattCharacteristic.getProperties();
        return (property & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
    }

    public static boolean canWrite(BluetoothGattCharacteristic gattCharacteristic) {
        int property = gattCharacteristic.getProperties();
        return ((property & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0);
    }

    public static boolean canWriteNoResponse(BluetoothGattCharacteristic gattCharacteristic) {
        int property = gattCharacteristic.getProperties();
        return (property & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
    }

    /**
     * Builds four DeviceModel entries keyed by prefix, each holding three lists of UUID strings,
     * and the HW and WS entries carry identical lists. UUID.toString yields lowercase hex, so
     * lookups against these strings must use lowercase. Double-brace initialisers make each list
     * an anonymous ArrayList subclass. A repeated prefix key would replace the earlier entry.
     */
    public static HashMap<String, DeviceModel> buildServiceMap() {
        HashMap<String, DeviceModel> map = new HashMap<>();

        DeviceModel model = new DeviceModel();
        model.prefix = PenConstants.prefixHW;
        model.firstList = new ArrayList<String>() {{
            add(PenConstants.serviceUuid.toString());
            add(PenConstants.altCharUuidA.toString());
            add(PenConstants.altCharUuidB.toString());
        }};
        model.secondList = new ArrayList<String>() {{
            add(PenConstants.readCharUuid.toString());
            add(PenConstants.altCharUuidC.toString());
            add(PenConstants.altCharUuidF.toString());
        }};
        model.thirdList = new ArrayList<String>() {{
            add(PenConstants.writeCharUuid.toString());
            add(PenConstants.altCharUuidE.toString());
            add(PenConstants.altCharUuidD.toString());
        }};
        map.put(PenConstants.prefixHW, model);

        model = new DeviceModel();
        model.prefix = PenConstants.prefixWS;
        model.firstList = new ArrayList<String>() {{
            add(PenConstants.serviceUuid.toString());
            add(PenConstants.altCharUuidA.toString());
            add(PenConstants.altCharUuidB.toString());
        }};
        model.secondList = new ArrayList<String>() {{
            add(PenConstants.readCharUuid.toString());
            add(PenConstants.altCharUuidC.toString());
            add(PenConstants.altCharUuidF.toString());
        }};
        model.thirdList = new ArrayList<String>() {{
            add(PenConstants.writeCharUuid.toString());
            add(PenConstants.altCharUuidE.toString());
            add(PenConstants.altCharUuidD.toString());
        }};
        map.put(PenConstants.prefixWS, model);

        model = new DeviceModel();
        model.prefix = PenConstants.prefixBBB;
        model.firstList = new ArrayList<String>() {{
            add(PenConstants.uartServiceUuid.toString());
        }};
        model.secondList = new ArrayList<String>() {{
            add(PenConstants.uartTxUuid.toString());
        }};
        model.thirdList = new ArrayList<String>() {{
            add(PenConstants.uartRxUuid.toString());
        }};
        map.put(PenConstants.prefixBBB, model);


        // This entry uses a literal prefix and one UUID per list, and two of those UUIDs are
        // parsed from literals instead of taken from PenConstants.
        model = new DeviceModel();
        model.prefix = "Nordic_UART";
        model.firstList = new ArrayList<String>() {{
            add(PenConstants.altCharUuidA.toString());
        }};
        model.secondList = new ArrayList<String>() {{
            add(UUID.fromString("69400003-B5A3-F393-E0A9-E50E24DCCA99").toString());
        }};
        model.thirdList = new ArrayList<String>() {{
            add(UUID.fromString("69400002-B5A3-F393-E0A9-E50E24DCCA99").toString());
        }};

        // Keyed by its own prefix field, the same way as the three entries above.
        map.put(model.prefix, model);
        return map;
    }
}
