/*
 * Posts messages to a Handler and does nothing when the Handler is null, so callers need no null
 * check of their own.
 */
package com.ralsato.commonlibrary.system;

import android.os.Handler;
import android.os.Message;

/**
 * Handler 消息发送工具，handler 为 null 时不发送
 */
public class MessageUtil {

    public static void SendMSG(Handler handler, int what, Object obj) {
        if (handler != null) {
            // Message.obtain reuses a pooled message whose target is already set to handler.
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }

    public static void SendDelayedMSG(Handler handler, int what, long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }
}
