/*
 * Telephony shortcuts launched from the application context.
 */
package com.ralsato.commonlibrary.device;

import android.content.Intent;
import android.net.Uri;

import com.ralsato.commonlibrary.utils.ApplicationUtils;

/**
 * 电话工具
 */
public class PhoneUtils {

    /**
     * 打开拨号界面并填入号码
     */
    public static void dial(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // The activity is started from the application context rather than an activity, which
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationUtils.getApp().startActivity(intent);
    }
}
