/*
 * Stand-in for the logger of the SimpleCropView library (com.isseiaoki:simplecropview, which no
 * registry here serves): only the member the project calls, writing to Android's log.
 */
package com.isseiaoki.simplecropview.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "SimpleCropView";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
