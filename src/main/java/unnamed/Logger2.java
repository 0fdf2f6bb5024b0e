package unnamed;

import android.util.Log;

/**
 * Logger of the TSTUDY driver; writes only while PenSdkLog.debug is on.
 */
public class Logger2 {
    public static void log(String msg) {
        if (PenSdkLog.debug) {
            Log.d("PenBleController", msg);
        }
    }
}
