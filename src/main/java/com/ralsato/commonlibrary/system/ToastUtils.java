package com.ralsato.commonlibrary.system;

import android.content.Context;
import android.widget.Toast;

import com.ralsato.commonlibrary.utils.ApplicationUtils;

/**
 * Toast 工具：同一时间只显示一个 Toast
 */
public class ToastUtils {

    /**
     * Holds the toast currently shown, or null once it has been cancelled, so the next toast can
     * replace it.
     */
    private static Toast sToast;

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        // Cancelling first keeps a single toast on screen; the application context stops the toast
        // from holding on to an activity.
        cancel();
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showShort(String msg) {
        // Uses the Application from ApplicationUtils, so init must have run.
        showToast(ApplicationUtils.getApp(), msg);
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
