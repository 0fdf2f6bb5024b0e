package standin.pen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.ble.ble.BleService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.Robolectric;

/**
 * A fake EWRITE pen ("EWR" name, its SPP address in the advertisement): serves the service of the
 * BleService stand-in and speaks the packets EwritePenManager parses (CA, command, length, payload,
 * two-byte check): 0x9s stroke dots (s = A down, B move, C up), 0xBF hover dots, end packet
 * CAEA0200003BE6, and the answers to the driver's commands (PenCommandSender): memory used (0xE1),
 * battery steps (0xE3), acknowledge (0xE5). writeDot sends a live dot; storeDot keeps one, which the
 * pen sends as offline data after a pause command and forgets after an activate command.
 * installService binds the BleService stand-in as the phone would (call once per application).
 */
public class FakeEwritePen extends FakePen {
    public int batterySteps = 4;
    public final List<byte[]> memory = new ArrayList<>();
    public boolean transferEnabled = true;
    public int counter;

    public FakeEwritePen(String mac, String sppMac) {
        super(mac, "EWR-" + mac.substring(12, 14) + mac.substring(15), BleService.SERVICE, new UUID[]{BleService.NOTIFY},
                new UUID[]{BleService.WRITE});
        scanRecord = advertisement(null, sppMac);
    }

    public static BleService installService(Application app) {
        BleService service = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), service.onBind(null));
        return service;
    }

    /**
     * A stroke packet; state 'A' down, 'B' move, 'C' up; pressure is the raw byte (the app shows
     * four times it; 1 to 24 makes a hover dot).
     */
    public static byte[] strokePacket(char state, int stroke, int pressure, long book, int page, int x, int y) {
        return packet(0x90 | Character.digit(state, 16), new byte[]{0, (byte) stroke, (byte) pressure, (byte) book,
                (byte) (book >> 8), (byte) (book >> 16), (byte) (book >> 24), 0, 0, (byte) page, (byte) (page >> 8), (byte) x,
                (byte) (x >> 8), (byte) y, (byte) (y >> 8)});
    }

    public void writeDot(char state, int pressure, long book, int page, int x, int y) {
        if (state == 'A') {
            counter++;
        }
        notify(BleService.NOTIFY, strokePacket(state, counter, pressure, book, page, x, y));
    }

    public void writeHover(int pressure, long book, int page, int x, int y) {
        byte[] packet = strokePacket('F', counter, pressure, book, page, x, y);
        packet[1] = (byte) 0xBF;
        notify(BleService.NOTIFY, packet);
    }

    public synchronized void storeDot(char state, int pressure, long book, int page, int x, int y) {
        if (state == 'A') {
            counter++;
        }
        memory.add(strokePacket(state, counter, pressure, book, page, x, y));
    }

    @Override
    protected synchronized void onWrite(UUID characteristic, byte[] value) {
        switch (value[1] & 0xff) {
            case 0xD1:
                memory.clear();
                notify(BleService.NOTIFY, packet(0xE5, new byte[]{0}));
                break;
            case 0xD2:
                transferEnabled = value[3] == 1;
                break;
            case 0xD3:
                for (byte[] stored : memory) {
                    notify(BleService.NOTIFY, stored);
                }
                notify(BleService.NOTIFY, packet(0xEA, new byte[]{0, 0}));
                break;
            case 0xD4:
                notify(BleService.NOTIFY, packet(0xE1, new byte[]{(byte) memory.size(), 0}));
                notify(BleService.NOTIFY, packet(0xE3, new byte[]{(byte) batterySteps}));
                break;
            case 0xD5:
                notify(BleService.NOTIFY, packet(0xE5, new byte[]{0}));
                break;
            default:
                break;
        }
    }

    /**
     * The end packet's check is the pen's (3BE6); other packets get a sum check.
     */
    static byte[] packet(int command, byte[] payload) {
        if (command == 0xEA) {
            return new byte[]{(byte) 0xCA, (byte) 0xEA, 2, 0, 0, 0x3B, (byte) 0xE6};
        }
        byte[] packet = new byte[payload.length + 5];
        packet[0] = (byte) 0xCA;
        packet[1] = (byte) command;
        packet[2] = (byte) payload.length;
        System.arraycopy(payload, 0, packet, 3, payload.length);
        int sum = 0;
        for (int i = 0; i < payload.length + 3; i++) {
            sum += packet[i] & 0xff;
        }
        packet[packet.length - 2] = (byte) (sum >> 8);
        packet[packet.length - 1] = (byte) sum;
        return packet;
    }

}
