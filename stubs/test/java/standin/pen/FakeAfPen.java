/*
 * Plays an AFPEN pen in memory on top of FakePen. It dispatches each write on its first byte and
 * ignores which characteristic was written. It answers with notify frames (type, one-byte length,
 * payload) carrying the firmware, battery, storage size or stored-dot count, or acknowledging a
 * clear. Request 0x86 reads a count and an offset after the two header bytes, then sends the
 * stored dots in batches of at most ten.
 */
package standin.pen;

import com.galvero.pen.PenConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A fake AFPEN pen ("60HW-" and the last four hex digits of its address): serves the AFPEN service
 * of PenConstants and speaks the frames of the engine stand-in com.galvero.pen.AFEngine. writeDot
 * sends a live dot; storeDot keeps one in the pen's memory, which the app can count, fetch and
 * clear.
 */
public class FakeAfPen extends FakePen {
    public static final UUID NOTIFY = PenConstants.readCharUuid;
    public static final UUID WRITE = PenConstants.writeCharUuid;

    public String firmware = "AF2.9.5";
    public int batteryTenths = 8;
    public int storageSize = 1 << 20;
    public final List<byte[]> memory = new ArrayList<>();
    public int time;

    public FakeAfPen(String mac) {
        super(mac, PenConstants.prefixHW + mac.substring(12, 14) + mac.substring(15), PenConstants.serviceUuid,
                new UUID[]{NOTIFY}, new UUID[]{WRITE});
    }

    /**
     * A live dot; type 1 down or move, 2 up; page counts from 1.
     */
    public void writeDot(int x, int y, int type, int force, int book, int page) {
        notify(NOTIFY, frame(0x06, dot(x, y, type, force, book, page)));
    }

    public synchronized void storeDot(int x, int y, int type, int force, int book, int page) {
        memory.add(dot(x, y, type, force, book, page));
    }

    private byte[] dot(int x, int y, int type, int force, int book, int page) {
        return le(15).putShort((short) x).putShort((short) y).putInt(++time).put((byte) type).putShort((short) force)
                .putShort((short) book).putShort((short) page).array();
    }

    @Override
    protected synchronized void onWrite(UUID characteristic, byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(value, 2, value.length - 2).order(ByteOrder.LITTLE_ENDIAN);
        switch (value[0] & 0xff) {
            case 0x81:
                notify(NOTIFY, frame(0x01, firmware.getBytes(StandardCharsets.UTF_8)));
                break;
            case 0x82:
                notify(NOTIFY, frame(0x02, new byte[]{(byte) batteryTenths}));
                break;
            case 0x83:
                notify(NOTIFY, frame(0x03, le(4).putInt(storageSize).array()));
                break;
            case 0x84:
                memory.clear();
                notify(NOTIFY, frame(0x04, new byte[]{1}));
                break;
            case 0x85:
                notify(NOTIFY, frame(0x05, le(4).putInt(memory.size()).array()));
                break;
            case 0x86: {
                int count = Math.min(in.getInt(), memory.size());
                int offset = in.getInt();
                for (int from = offset; from < count; from += 10) {
                    int to = Math.min(count, from + 10);
                    ByteBuffer batch = le(12 + (to - from) * 15).putInt(to - from).putInt(to).putInt(count);
                    for (int i = from; i < to; i++) {
                        batch.put(memory.get(i));
                    }
                    notify(NOTIFY, frame(0x07, batch.array()));
                }
                break;
            }
            default:
                break;
        }
    }

    static byte[] frame(int type, byte[] payload) {
        byte[] frame = new byte[payload.length + 2];
        frame[0] = (byte) type;
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        return frame;
    }

    static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
