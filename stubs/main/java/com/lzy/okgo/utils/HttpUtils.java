package com.lzy.okgo.utils;

/*
 * Stand-in for OkGo 3.x's API, written for this project: runs code on the main looper.
 */

import com.lzy.okgo.OkGo;

public class HttpUtils {

    public static void runOnUiThread(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
