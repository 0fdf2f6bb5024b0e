package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Commands of the EWRITE driver to a pen, framed like the pen's packets (CA, command, length,
 * payload, two-byte check) and written through the BLE service: 0xD1 activate (clears the stored
 * data), 0xD2 transfer on/off, 0xD3 pause live output and send stored data (password), 0xD4 report
 * memory, battery and serial, 0xD5 set name, 0xD6 stop, 0xD7 stop output.
 */
public class PenCommandSender {
    public static void activatePen(String mac) {
        send(mac, 0xD1, new byte[0]);
    }

    public static void setTransferEnabled(String mac, boolean enabled) {
        send(mac, 0xD2, new byte[]{(byte) (enabled ? 1 : 0)});
    }

    public static void pauseTransfer(String mac, String password) {
        send(mac, 0xD3, password.getBytes(StandardCharsets.US_ASCII));
    }

    public static void requestData(String mac) {
        send(mac, 0xD4, new byte[0]);
    }

    public static void setPenName(String mac, String name) {
        send(mac, 0xD5, name.getBytes(StandardCharsets.UTF_8));
    }

    public static void stopPen(String mac) {
        send(mac, 0xD6, new byte[0]);
    }

    public static void stopOutput(String mac) {
        send(mac, 0xD7, new byte[0]);
    }

    public static byte[] frame(int command, byte[] payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xCA;
        frame[1] = (byte) command;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        int sum = 0;
        for (int i = 0; i < payload.length + 3; i++) {
            sum += frame[i] & 0xff;
        }
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    private static boolean send(String mac, int command, byte[] payload) {
        return BleConnectionManager.getInstance().send(mac, frame(command, payload));
    }
}
