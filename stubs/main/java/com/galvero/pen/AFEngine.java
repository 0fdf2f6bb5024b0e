package com.galvero.pen;

import com.galvero.structure.AFAGetDots;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AFPEN maker's native engine (libAFBLE), which is not in this code and that no
 * registry serves. It does what AFRawDevice's native methods are called for, in Java: it keeps the
 * callbacks, turns requests (AFDoAction) into command frames for the pen, and decodes the pen's
 * frames (AFReceivedData) into the events and 21-/19-byte dot records RawPenDevice reads. Under
 * Robolectric the shadow standin.pen.ShadowAFRawDevice routes AFRawDevice's natives here.
 * The frames between engine and pen are this stand-in's own (the fake AFPEN pen speaks them): a
 * type byte, a length byte and a little-endian payload.
 * Pen to engine: 0x01 firmware (UTF-8), 0x02 battery (u8, tenths), 0x03 storage size (u32),
 * 0x04 storage cleared (u8 1), 0x05 stored dots (u32), 0x06 live dot, 0x07 stored dots batch
 * (read u32, read so far u32, total u32, dots). A dot is x u16, y u16, time u32, type u8 (1 down or
 * move, 2 up), force u16, book u16, page u16 (1-based).
 * Engine to pen: 0x81 firmware, 0x82 battery, 0x83 storage size, 0x84 clear storage, 0x85 stored dot
 * count, 0x86 send stored dots (count u32, offset u32).
 */
public class AFEngine {
    public static final int DOT = 15;

    public static AFRawDevice.IAFECallback eventCallback;
    public static AFRawDevice.IAFNotifyDataCallback notifyCallback;
    public static boolean connected;
    public static List<PaperSize> paperSizes = new ArrayList<>();
    public static ByteArrayOutputStream pending = new ByteArrayOutputStream();
    public static short nextDotId;

    public static synchronized boolean setEventCallback(AFRawDevice.IAFECallback callback) {
        eventCallback = callback;
        return true;
    }

    public static synchronized boolean setNotifyCallback(AFRawDevice.IAFNotifyDataCallback callback) {
        notifyCallback = callback;
        return true;
    }

    /**
     * 1 the link is up, 2 it is down.
     */
    public static synchronized int doState(long session, int state, Object data) {
        connected = state == 1;
        pending.reset();
        return 0;
    }

    public static void init() {
    }

    @SuppressWarnings("unchecked")
    public static int doAction(byte[] mac, int action, Object data) {
        switch (action) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return toPen(0x80 + action - 2, new byte[0]);
            case 8: {
                AFAGetDots request = (AFAGetDots) data;
                return toPen(0x86, le(8).putInt(request.count).putInt(request.offset).array());
            }
            case 9:
                synchronized (AFEngine.class) {
                    paperSizes = new ArrayList<>((List<PaperSize>) data);
                }
                return 0;
            default:
                return -1;
        }
    }

    private static int toPen(int type, byte[] payload) {
        AFRawDevice.IAFNotifyDataCallback callback = notifyCallback;
        if (!connected || callback == null) {
            return -1;
        }
        byte[] frame = new byte[payload.length + 2];
        frame[0] = (byte) type;
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        callback.NotifyPenData(0, frame, frame.length);
        return 0;
    }

    /**
     * Bytes the pen notified; a frame may come in pieces or several in one notification.
     */
    public static int receivedData(byte[] mac, int length, byte[] data) {
        List<byte[]> frames = new ArrayList<>();
        synchronized (AFEngine.class) {
            pending.write(data, 0, Math.min(length, data.length));
            byte[] all = pending.toByteArray();
            int at = 0;
            while (all.length - at >= 2 && all.length - at >= 2 + (all[at + 1] & 0xff)) {
                int size = 2 + (all[at + 1] & 0xff);
                byte[] frame = new byte[size];
                System.arraycopy(all, at, frame, 0, size);
                frames.add(frame);
                at += size;
            }
            pending.reset();
            pending.write(all, at, all.length - at);
        }
        for (byte[] frame : frames) {
            decode(frame);
        }
        return frames.size();
    }

    private static void decode(byte[] frame) {
        AFRawDevice.IAFECallback callback = eventCallback;
        if (callback == null) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(frame, 2, frame.length - 2).order(ByteOrder.LITTLE_ENDIAN);
        switch (frame[0]) {
            case 0x01:
                callback.evt(0x66, new String(frame, 2, frame.length - 2, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
                break;
            case 0x02:
                callback.evt(0x67, le(2).putShort((short) (in.get() & 0xff)).array());
                break;
            case 0x03:
                callback.evt(0x68, le(4).putInt(in.getInt()).array());
                break;
            case 0x04:
                callback.evt(0x69, new byte[]{in.get()});
                break;
            case 0x05:
                callback.evt(0x6A, le(4).putInt(in.getInt()).array());
                break;
            case 0x06: {
                ByteBuffer record = le(21);
                putDot(record, in);
                record.putShort(nextDotId++);
                callback.evt(0x65, record.array());
                break;
            }
            case 0x07: {
                int read = in.getInt();
                int readSoFar = in.getInt();
                int total = in.getInt();
                ByteBuffer records = le(in.remaining() / DOT * 19);
                while (in.remaining() >= DOT) {
                    putDot(records, in);
                }
                callback.AFEGetDots(read, readSoFar, total, 0, records.array());
                break;
            }
            default:
                break;
        }
    }

    /**
     * One dot as RawPenDevice reads it: x, y, time, page width, page height, force, book and page
     * (in the colour word), type.
     */
    private static void putDot(ByteBuffer out, ByteBuffer in) {
        short x = in.getShort();
        short y = in.getShort();
        int time = in.getInt();
        byte type = in.get();
        short force = in.getShort();
        int book = in.getShort() & 0xffff;
        int page = in.getShort() & 0xffff;
        PaperSize size = paperOf(book, page);
        out.putShort(x).putShort(y).putInt(time).putShort((short) (size == null ? 0 : size.width))
                .putShort((short) (size == null ? 0 : size.height)).putShort(force).putInt(book << 16 | page).put(type);
    }

    private static synchronized PaperSize paperOf(int book, int page) {
        for (PaperSize size : paperSizes) {
            if (page >= size.pageFrom && page <= size.pageTo) {
                return size;
            }
        }
        return null;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
