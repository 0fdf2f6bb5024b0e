/*
 * Abstract contract with init, send and post operations; HttpUtils does not extend it.
 */
package com.ralsato.commonlibrary.net.core;

import android.content.Context;

public abstract class IHttpUtils {
    public abstract void init(Context context);
    public abstract void send();
    public abstract void post();
}
