/*
 * Wraps a Handler on the main looper that hands its messages to a Handler.Callback it reaches only
 * through a weak reference, while this wrapper holds the same callback strongly. Every send, post
 * and remove method passes straight through to that inner handler. Queued messages therefore
 * reference the static ExecHandler rather than the callback. Once the wrapper and the callback are
 * collected, messages that reach handleMessage are ignored.
 */
package com.ralsato.commonlibrary.UI.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler：只弱引用回调，页面销毁后不会因消息而泄漏。
 * 回调由本对象强引用，所以持有 WeakHandler 的页面活着时回调一直有效。
 */
public class WeakHandler {

    /**
     * This strong reference keeps the callback alive exactly as long as this wrapper, so the weak
     * reference in ExecHandler is not cleared while the owner still uses it.
     */
    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(new WeakReference<>(callback));
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public boolean sendMessage(int what, Object obj) {
        // The message comes from the inner handler's pool, so its target is already this handler.
        return handler.sendMessage(handler.obtainMessage(what, obj));
    }

    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean post(Runnable r) {
        return handler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void removeCallbacksAndMessages(Object token) {
        // As with Handler, a null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * The class is static, so it holds no implicit reference to the enclosing wrapper.
     */
    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            // It is bound to the main looper, so callbacks run on the UI thread whichever thread
            // built the wrapper.
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback cb = callback.get();
            // Posted Runnables never reach this method, so they still run after the callback has
            // been collected.
            if (cb != null) {
                cb.handleMessage(msg);
            }
        }
    }
}
