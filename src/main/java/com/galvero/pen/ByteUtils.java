/*
 * Converts between numbers, chars or strings and byte arrays. The to-bytes methods let ByteBuffer
 * write the value high byte first and then reverse the array, giving low byte first; bytesToLong
 * and bytesToShort also read low byte first. bytesToInt depends on the array length: two bytes are
 * read low byte first, but three and four bytes are read high byte first.
 */
package com.galvero.pen;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;

public class ByteUtils {
    public static int bytesToInt(byte[] bytes) {
        int addr = 0;
        // Any length outside 1 to 4, an empty array included, leaves addr at 0. Example: {0x34,
        // 0x12} gives 0x1234, and {0x00, 0x12, 0x34} also gives 0x1234 because three bytes are
        // read in the other order.
        switch (bytes.length) {
            case 1:
                // Masking with 0xFF undoes sign extension, so byte -1 yields 255.
                addr |= 0x000000FF & bytes[0];
                break;
            case 2:
                // two bytes are read low byte first
                addr = 0x00000000;
                addr |= 0x000000FF & bytes[0];
                addr |= 0x0000FF00 & (bytes[1] << 8);
                break;
            case 3:
                addr = 0x00000000;
                addr |= 0x000000FF & bytes[2];
                addr |= 0x0000FF00 & (bytes[1] << 8);
                addr |= 0x00FF0000 & (bytes[0] << 16);
                break;
            case 4:
                addr = 0x00000000;
                addr |= 0x000000FF & bytes[3];
                addr |= 0x0000FF00 & (bytes[2] << 8);
                addr |= 0x00FF0000 & (bytes[1] << 16);
                // The first byte lands in the sign bit, so {(byte) 0x80, 0, 0, 0} gives
                // Integer.MIN_VALUE.
                addr |= 0xFF000000 & (bytes[0] << 24);
                break;
            default:
                break;
        }
        return addr;
    }

    public static String bytesToHex(byte[] b, int length) {
        StringBuffer result = new StringBuffer();
        // Each byte becomes two lowercase hex digits, e.g. 0x0A gives "0a"; a length past b.length
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            int intVal = b[i] & 0xff;
            if (intVal < 0x10) result.append("0");
            result.append(Integer.toHexString(intVal));
        }
        return result.toString();
    }

    public static byte[] intToBytes(int intBytes) {
        byte[] li = ByteBuffer.allocate(4).putInt(intBytes).array();
        byte[] intArr = new byte[4];
        for (int i = 0; i < intArr.length; i++) {
            // Example: 0x01020304 comes out as {0x04, 0x03, 0x02, 0x01}.
            intArr[i] = li[li.length - (i + 1)];
        }
        return intArr;
    }

    public static byte[] shortToBytes(short shortBytes) {
        byte[] li = ByteBuffer.allocate(2).putShort(shortBytes).array();
        byte[] shortArr = new byte[2];
        for (int i = 0; i < shortArr.length; i++) {
            shortArr[i] = li[li.length - (i + 1)];
        }
        return shortArr;
    }

    public static byte[] charsToBytes(char[] chars) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(chars.length * 2);
        CharBuffer charBuffer = byteBuffer.asCharBuffer();
        charBuffer.put(chars);
        byte[] li = byteBuffer.array();
        byte[] arr = new byte[li.length];
        for (int i = 0; i < arr.length; i++) {
            // The whole array is reversed, not each char alone, so char order flips too: {'A',
            // 'B'} gives {0x42, 0x00, 0x41, 0x00}.
            arr[i] = li[li.length - (i + 1)];
        }
        return arr;
    }

    public static byte[] longToBytes(long longBytes) {
        byte[] li = ByteBuffer.allocate(8).putLong(longBytes).array();
        byte[] longArr = new byte[8];
        for (int i = 0; i < longArr.length; i++) {
            longArr[i] = li[li.length - (i + 1)];
        }
        return longArr;
    }

    public static long bytesToLong(byte[] bytes) {
        // Fewer than 8 bytes throws BufferUnderflowException; any bytes after the eighth are
        // ignored.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getLong();
    }

    public static short bytesToShort(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getShort();
    }

    public static byte[] stringToBytes(String str) {
        ByteBuffer buffer = ByteBuffer.wrap(str.getBytes());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.array();
    }
}
