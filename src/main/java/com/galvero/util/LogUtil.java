/*
 * Sends debug, error and warning messages to the Android log under one tag, AFPen.
 */
package com.galvero.util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "AFPen";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
