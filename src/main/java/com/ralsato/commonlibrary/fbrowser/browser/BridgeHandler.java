/*
 * BridgeWebView calls this with each page request's data and a responder that sends the reply
 * back.
 */
package com.ralsato.commonlibrary.fbrowser.browser;

/**
 * 处理网页发来的一条消息；function 把应答送回网页
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
