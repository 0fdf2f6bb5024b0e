/*
 * Plays a NEO pen in memory on top of FakePen, dispatching each write on its first byte. A
 * password check answers 1 or 0. A change checks the old password against the current one, or
 * against 0000 when none is set, and answers 0 on a mismatch, 2 for a new 0000 (not stored),
 * otherwise 1. Request 0x86 lists each distinct section, owner and note among the stored dots.
 * Requesting a note removes its dots and sends a header, then chunks of at most nine 26-byte
 * records, then an end frame.
 */
package standin.pen;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.PenSdk;

/**
 * A fake NEO pen: advertises the LE pen service 0x19F0 and its SPP address, serves the service of
 * the NEO SDK stand-in (unnamed.PenSdk) and speaks its frames. A password, when set, is asked for
 * after the hello; writeDot sends a live dot; storeDot keeps a dot of a note, which the pen lists
 * after authorization and sends when the app asks for that note.
 */
public class FakeNeoPen extends FakePen {
    public String password;
    public String firmware = "1.10";
    public String deviceName = "NEO-pen";
    public int penType = 1;
    public int battery = 90;
    public int usedMemory = 30;
    public final List<int[]> memory = new ArrayList<>();

    public FakeNeoPen(String mac, String sppMac) {
        super(mac, "NEO_" + mac.substring(15), PenSdk.SERVICE, new UUID[]{PenSdk.NOTIFY}, new UUID[]{PenSdk.WRITE});
        scanRecord = advertisement(new int[]{0x19F0}, sppMac);
    }

    /**
     * type 1 down, 2 move, 3 up (kr.neolab Dot).
     */
    public void writeDot(int type, float x, float y, int pressure, int section, int owner, int note, int page) {
        notify(PenSdk.NOTIFY, frame(0x20, record(new int[]{type, Float.floatToIntBits(x), Float.floatToIntBits(y), pressure,
                section, owner, note, page})));
    }

    public synchronized void storeDot(int type, float x, float y, int pressure, int section, int owner, int note, int page) {
        memory.add(new int[]{type, Float.floatToIntBits(x), Float.floatToIntBits(y), pressure, section, owner, note, page});
    }

    private static byte[] record(int[] dot) {
        return le(26).put((byte) dot[0]).putInt(dot[1]).putInt(dot[2]).putShort((short) dot[3])
                .putLong(System.currentTimeMillis()).put((byte) dot[4]).putShort((short) dot[5]).putShort((short) dot[6])
                .putShort((short) dot[7]).array();
    }

    @Override
    protected synchronized void onWrite(UUID characteristic, byte[] value) {
        String text = new String(value, 2, value.length - 2, StandardCharsets.UTF_8);
        ByteBuffer in = ByteBuffer.wrap(value, 2, value.length - 2).order(ByteOrder.LITTLE_ENDIAN);
        switch (value[0] & 0xff) {
            case 0x87: {
                byte[] info = (firmware + "\n" + deviceName).getBytes(StandardCharsets.UTF_8);
                notify(PenSdk.NOTIFY, frame(0x10, le(info.length + 1).put((byte) penType).put(info).array()));
                notify(PenSdk.NOTIFY, password == null ? frame(0x32, new byte[0]) : frame(0x30, new byte[]{0, 0}));
                break;
            }
            case 0x80:
                notify(PenSdk.NOTIFY, frame(0x31, new byte[]{(byte) (text.equals(password) ? 1 : 0)}));
                break;
            case 0x82: {
                String[] change = text.split("\0", 2);
                int result = !change[0].equals(password == null ? "0000" : password) ? 0 : change[1].equals("0000") ? 2 : 1;
                if (result == 1) {
                    password = change[1];
                }
                notify(PenSdk.NOTIFY, frame(0x31, new byte[]{(byte) result}));
                break;
            }
            case 0x86: {
                notify(PenSdk.NOTIFY, frame(0x11, le(19).put((byte) battery).put((byte) usedMemory).putShort((short) 1023)
                        .put((byte) 1).putShort((short) 20).put((byte) 2).put((byte) 1).put((byte) 2)
                        .putLong(System.currentTimeMillis()).array()));
                List<int[]> notes = new ArrayList<>();
                for (int[] dot : memory) {
                    if (notes.stream().noneMatch(n -> n[0] == dot[4] && n[1] == dot[5] && n[2] == dot[6])) {
                        notes.add(new int[]{dot[4], dot[5], dot[6]});
                    }
                }
                ByteBuffer list = le(notes.size() * 5);
                for (int[] note : notes) {
                    list.put((byte) note[0]).putShort((short) note[1]).putShort((short) note[2]);
                }
                notify(PenSdk.NOTIFY, frame(0x40, list.array()));
                break;
            }
            case 0x81: {
                int section = in.get();
                int owner = in.getShort();
                int note = in.getShort();
                List<int[]> dots = new ArrayList<>();
                for (int[] dot : memory) {
                    if (dot[4] == section && dot[5] == owner && dot[6] == note) {
                        dots.add(dot);
                    }
                }
                memory.removeAll(dots);
                int page = dots.isEmpty() ? 0 : dots.get(0)[7];
                notify(PenSdk.NOTIFY, frame(0x42, le(11).putInt(dots.size() * 26).put((byte) section).putShort((short) owner)
                        .putShort((short) note).putShort((short) page).array()));
                for (int from = 0; from < dots.size(); from += 9) {
                    ByteBuffer chunk = le(Math.min(9, dots.size() - from) * 26);
                    for (int i = from; i < Math.min(dots.size(), from + 9); i++) {
                        chunk.put(record(dots.get(i)));
                    }
                    notify(PenSdk.NOTIFY, frame(0x43, chunk.array()));
                }
                notify(PenSdk.NOTIFY, frame(0x44, new byte[0]));
                break;
            }
            default:
                break;
        }
    }

    static byte[] frame(int type, byte[] payload) {
        return FakeAfPen.frame(type, payload);
    }

    static ByteBuffer le(int size) {
        return FakeAfPen.le(size);
    }
}
