package unnamed;

/**
 * Reads the fields of an EWRITE pen packet given as upper-case hex. A packet is CA, a command
 * byte, a length byte, that many payload bytes (numbers little-endian) and a two-byte check.
 */
public class PenPacketUtils {
    public static final String END_PACKET = "CAEA0200003BE6";

    /**
     * Payload bytes as hex, or "" for a packet shorter than its length byte says.
     */
    public static String payload(String hex) {
        if (hex == null || hex.length() < 6) {
            return "";
        }
        int length = Integer.parseInt(hex.substring(4, 6), 16);
        if (hex.length() < 6 + 2 * length) {
            return "";
        }
        return hex.substring(6, 6 + 2 * length);
    }

    /**
     * Payload read as an unsigned little-endian number.
     */
    public static long littleEndian(String hex) {
        String payload = payload(hex);
        long value = 0;
        for (int i = payload.length() - 2; i >= 0; i -= 2) {
            value = (value << 8) | Integer.parseInt(payload.substring(i, i + 2), 16);
        }
        return value;
    }

    /**
     * Count of used memory units the pen reports (each 0x07f8 bytes).
     */
    public static long getUsedPages(String hex) {
        return littleEndian(hex);
    }

    public static String getSerialNumber(String hex) {
        return payload(hex);
    }

    /**
     * Battery steps of 20% as decimal digits, "5" for full.
     */
    public static String getBatteryStatus(String hex) {
        return String.valueOf(littleEndian(hex));
    }

    /**
     * Payload of an answer to a command.
     */
    public static String parseResponse(String hex) {
        return payload(hex);
    }

    /**
     * The pen's end-of-data packet closes this hex text.
     */
    public static boolean isEndPacket(String hex) {
        return hex != null && hex.endsWith(END_PACKET);
    }
}
