package standin.pen;

import java.util.UUID;

import unnamed.PenUuids;

/**
 * A fake TONE pen: advertises and serves a service (UUID of this fake's own) with the three notify
 * characteristics of PenUuids (strokes, command answers, offline data) and a write characteristic.
 * The TONE agent's own service, characteristic and descriptor UUIDs are blank in its code, so it
 * cannot switch these notifications on: the link stops there and this pen never gets to send.
 * commandPacket builds the command answers the agent decodes (code, length, payload).
 */
public class FakeTonePen extends FakePen {
    public static final UUID SERVICE = UUID.fromString("7457dc5b-cd13-491a-b0e3-f1704df8517b");
    public static final UUID WRITE = UUID.fromString("e19ce32b-4b30-4581-b699-79d7d8e9c5b2");

    public FakeTonePen(String mac) {
        super(mac, "TONE_" + mac.substring(15), SERVICE,
                new UUID[]{PenUuids.STROKE_DATA, PenUuids.COMMAND_DATA, PenUuids.OFFLINE_DATA}, new UUID[]{WRITE});
    }

    public static byte[] commandPacket(int code, byte... payload) {
        byte[] packet = new byte[payload.length + 2];
        packet[0] = (byte) code;
        packet[1] = (byte) payload.length;
        System.arraycopy(payload, 0, packet, 2, payload.length);
        return packet;
    }
}
