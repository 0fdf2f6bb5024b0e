package unnamed;

import android.util.Log;

/**
 * Logger of the TONE protocol agent; writes only while PenSdkLog.debug is on.
 */
public class PenLog {
    public static void debug(String tag, String msg) {
        if (PenSdkLog.debug) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String msg) {
        debug("PenLog", msg);
    }

    public static void info(String tag, String msg) {
        if (PenSdkLog.debug) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
