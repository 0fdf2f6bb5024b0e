package unnamed;

/**
 * Classifies an EWRITE pen packet (upper-case hex) by its command byte: 0xE1 used memory (1),
 * 0xE2 serial number (2), 0xE3 battery (3), 0xE4 (4), 0xE5 command acknowledged (5), 0xE6 (6),
 * 0xE7 stored data erased (7), 0x9s stroke data and 0xEA its end packet (8), 0xE8 and 0xE9 command
 * answers (9, 10), 0xBF hover dot (11). Anything else is 0.
 */
public class PacketTypeParser {
    public int type;

    public void parse(String hex) {
        type = 0;
        if (hex == null || hex.length() < 4 || !hex.startsWith("CA")) {
            return;
        }
        int command = Integer.parseInt(hex.substring(2, 4), 16);
        if ((command & 0xF0) == 0x90 || command == 0xEA) {
            type = 8;
        } else if (command == 0xBF) {
            type = 11;
        } else if (command >= 0xE1 && command <= 0xE7) {
            type = command - 0xE0;
        } else if (command == 0xE8 || command == 0xE9) {
            type = command - 0xDF;
        }
    }

    public int getType() {
        return type;
    }
}
