/*
 * feed passes PenUtils.macAddress, the incoming data length and the data array to the native
 * AFReceivedData call and ignores its result. TYPE_1 to TYPE_9 are short codes 1 to 9, and the
 * listener given to the constructor is kept in a public field.
 */
package com.galvero.pen;

public class ProtocolParser {
    public IParsedPacketListener listener = null;
    public long packetCount = 0;
    public static short TYPE_1 = 0x01;
    public static short TYPE_2 = 0x02;
    public static short TYPE_3 = 0x03;
    public static short TYPE_4 = 0x04;
    public static short TYPE_5 = 0x05;

    public static short TYPE_6 = 0x06;
    public static short TYPE_7 = 0x07;
    public static short TYPE_8 = 0x08;
    public static short TYPE_9 = 0x09;

    public ProtocolParser(IParsedPacketListener listener) {
        this.listener = listener;
    }

    public void feed(byte[] data) {
        AFRawDevice.AFReceivedData(PenUtils.macAddress,data.length, data);
        return;
    }

    public static byte[] emptyPacket() {
        byte[] packet = null;
        return packet;
    }

    public interface IParsedPacketListener {
        void onCreatePacket(String data);
    }
}
