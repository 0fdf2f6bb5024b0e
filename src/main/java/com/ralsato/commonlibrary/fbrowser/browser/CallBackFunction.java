/*
 * Receives a reply; BridgeWebView also builds one as each request's responder.
 */
package com.ralsato.commonlibrary.fbrowser.browser;

/**
 * 收到对方的应答
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
