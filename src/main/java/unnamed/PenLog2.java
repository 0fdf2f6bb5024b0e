/*
 * Thin wrappers over android.util.Log with no debug switch; the one-argument forms log under TAG.
 */
package unnamed;

import android.util.Log;

/**
 * Logger of the NEO driver.
 */
public class PenLog2 {
    public static final String TAG = "PenClientCtrl";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
