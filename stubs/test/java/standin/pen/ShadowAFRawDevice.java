package standin.pen;

import com.galvero.pen.AFEngine;
import com.galvero.pen.AFRawDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's part of the phone for AFPEN pens: the natives of AFRawDevice (libAFBLE, which is
 * not in this code) run the Java engine stand-in com.galvero.pen.AFEngine. Registered with
 * com.galvero.pen as an instrumented package in robolectric.properties, so tests and the start get
 * it.
 */
@Implements(AFRawDevice.class)
public class ShadowAFRawDevice {
    @Implementation
    protected static boolean AFSetAFECallback(AFRawDevice.IAFECallback callback) {
        return AFEngine.setEventCallback(callback);
    }

    @Implementation
    protected static boolean AFSetNotifyDataDelegate(AFRawDevice.IAFNotifyDataCallback callback) {
        return AFEngine.setNotifyCallback(callback);
    }

    @Implementation
    protected static int AFDoState(long session, int state, Object data) {
        return AFEngine.doState(session, state, data);
    }

    @Implementation
    protected static int AFDoAction(byte[] mac, int action, Object data) {
        return AFEngine.doAction(mac, action, data);
    }

    @Implementation
    protected static int AFReceivedData(byte[] mac, int length, byte[] data) {
        return AFEngine.receivedData(mac, length, data);
    }

    @Implementation
    protected static void settmp1() {
        AFEngine.init();
    }
}
