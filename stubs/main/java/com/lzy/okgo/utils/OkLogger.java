package com.lzy.okgo.utils;

/*
 * Stand-in for OkGo 3.x's API, written for this project: the stand-in's own log switch.
 */

import android.util.Log;

public class OkLogger {

    private static boolean isLogEnable = true;

    public static void debug(boolean isEnable) {
        isLogEnable = isEnable;
    }

    public static void printStackTrace(Throwable t) {
        if (isLogEnable && t != null) {
            Log.w("OkGo", t);
        }
    }
}
