package standin.pen;

import java.util.UUID;

import unnamed.Crc16Calculator;
import unnamed.CrcParams;

/**
 * A fake TSTUDY pen: advertises and serves service fff0 (notify fff2, write fff3). When its
 * notifications come on it reports its info frame (0x98: battery, memory, offline size, firmware,
 * hardware), checked with the pen's CRC-8. The TSTUDY driver only reaches it with a genuine
 * licence, which this project does not have.
 */
public class FakeTstudyPen extends FakePen {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");

    public FakeTstudyPen(String mac) {
        super(mac, "TSD_" + mac.substring(15), SERVICE, new UUID[]{NOTIFY}, new UUID[]{WRITE});
    }

    @Override
    protected void onNotifyEnabled(UUID characteristic) {
        notify(NOTIFY, frame(0x98, new byte[]{80, 10, 0, 0, 0, 0, 0x16, 0, 1, 1}));
    }

    public static byte[] frame(int id, byte[] payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = 0x02;
        frame[1] = (byte) id;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        frame[frame.length - 1] = (byte) new Crc16Calculator(CrcParams.PEN_DATA).calculate(frame, 0, frame.length - 1);
        return frame;
    }
}
