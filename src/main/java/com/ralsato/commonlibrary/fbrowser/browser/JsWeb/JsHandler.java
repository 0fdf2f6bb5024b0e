/*
 * Callback for page-to-Java calls: gets the handler name, sent data and a reply function.
 */
package com.ralsato.commonlibrary.fbrowser.browser.JsWeb;

import com.ralsato.commonlibrary.fbrowser.browser.CallBackFunction;

public interface JsHandler {
    void OnHandler(String handlerName, String data, CallBackFunction callBackFuntion);
}
