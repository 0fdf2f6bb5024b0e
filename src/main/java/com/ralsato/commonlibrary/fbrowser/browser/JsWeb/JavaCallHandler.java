/*
 * Callback for page replies: receives the called handler name and returned data.
 */
package com.ralsato.commonlibrary.fbrowser.browser.JsWeb;

public interface JavaCallHandler {
    void OnHandler(String handlerName, String data);
}
