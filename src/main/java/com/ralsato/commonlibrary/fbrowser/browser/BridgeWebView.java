/*
 * Exchanges JSON messages in both directions between native code and the script running in the
 * page. Outgoing calls go through dispatch, which gives any callback an id and stores it. While
 * startupMessages is non-null, the message is queued; otherwise it is evaluated into the page at
 * once. Incoming text arrives on the injected postMessage method and is moved to the view's
 * thread. handleMessage then either completes a stored callback or runs a handler with a
 * responder. For each page, the client must call onPageStarting before onPageLoaded, so that
 * messages sent in between wait for the injected script.
 */
package com.ralsato.commonlibrary.fbrowser.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与网页双向通信的 WebView。网页一侧是 assets/WebViewJavascriptBridge.js，每个页面加载完成时
 * 注入（CustomWebViewClient 调用 onPageLoaded）。消息是 JSON：handlerName、data，要应答时带
 * callbackId；应答带 responseId 和 responseData。页面一侧就绪前发出的消息先排队，就绪后送出。
 */
public class BridgeWebView extends WebView {

    public static final String TAG = "BridgeWebView";
    private static final String BRIDGE_JS = "WebViewJavascriptBridge.js";

    /**
     * Keyed by handlerName; registering the same name again replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Keyed by callbackId; an entry is removed when the first response with that id comes back.
     */
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler;
    /**
     * Non-null means the page side is not ready and dispatch appends here; null means messages are
     * delivered at once. It starts non-null, so calls made before the first page load are queued.
     */
    private List<String> startupMessages = new ArrayList<>();
    /**
     * Pre-incremented in dispatch, so the first callback id is java_cb_1.
     */
    private long uniqueId = 0;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // Page script reaches this object's postMessage under the name
        // WebViewJavascriptBridgeNative.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(final String message) {
                // 来自网页线程，转到主线程处理
                post(new Runnable() {
                    @Override
                    public void run() {
                        handleMessage(message);
                    }
                });
            }
        }, "WebViewJavascriptBridgeNative");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * 没有注册名称的消息交给它
     */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        dispatch(handlerName, data, callBack);
    }

    public void send(String data, CallBackFunction callBack) {
        dispatch(null, data, callBack);
    }

    public void send(String data) {
        send(data, null);
    }

    /**
     * javascript: 地址带回调时执行脚本并把结果交给回调；其他地址带上请求头加载
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders, final CallBackFunction callBack) {
        // A javascript: URL without a callback, or any other URL, is handed to WebView's own
        // loading; null headers pick the plain overload.
        if (callBack != null && url.startsWith("javascript:")) {
            // evaluateJavascript hands the callback the script's result as JSON text.
            evaluateJavascript(url.substring("javascript:".length()), value -> callBack.onCallBack(value));
        } else if (additionalHttpHeaders != null) {
            super.loadUrl(url, additionalHttpHeaders);
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * 新页面开始加载：它的桥还没注入，消息先排队
     */
    public void onPageStarting() {
        // If a queue already exists, it and its messages are kept.
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    /**
     * 页面加载完成：注入网页一侧的桥，送出排队的消息
     */
    public void onPageLoaded() {
        // The script is injected first so that _handleMessageFromNative exists before queued
        // messages reach it. If the asset cannot be read, an empty script runs.
        evaluateJavascript(readAsset(BRIDGE_JS), null);
        if (startupMessages != null) {
            List<String> queued = startupMessages;
            // Nulling before the loop means anything dispatched from here on is delivered directly
            // instead of queued.
            startupMessages = null;
            for (String message : queued) {
                deliver(message);
            }
        }
    }

    /**
     * 处理网页发来的一条消息：应答交给当初的回调，其他交给注册的处理者（没有时交给默认处理者）
     */
    public void handleMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // optString gives "" for a missing key, so an empty responseId marks the message as a
            // request, not a reply.
            String responseId = message.optString("responseId");
            if (!responseId.isEmpty()) {
                CallBackFunction callBack = callbacks.remove(responseId);
                if (callBack != null) {
                    // The isNull check passes a JSON null or missing value on as Java null rather
                    // than the text "null".
                    callBack.onCallBack(message.isNull("responseData") ? null : message.optString("responseData"));
                }
                // A reply never reaches handlers, even when no callback matched its id.
                return;
            }
            final String callbackId = message.optString("callbackId");
            // The responder replies under the page's callbackId. When the page sent no id, it
            // expects no reply and the responder does nothing.
            CallBackFunction responder = data -> {
                if (callbackId.isEmpty()) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    // org.json drops the key when data is null, and the receiving isNull check
                    // then reads it as null.
                    response.put("responseData", data);
                    deliver(response.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "response", e);
                }
            };
            // A missing handlerName looks up "", so the default handler takes it unless something
            // was registered under "".
            BridgeHandler handler = handlers.get(message.optString("handlerName"));
            if (handler == null) {
                handler = defaultHandler;
            }
            if (handler != null) {
                // The handler may keep the responder and answer later, or never.
                handler.handler(message.isNull("data") ? null : message.optString("data"), responder);
            }
        } catch (JSONException e) {
            // Messages that are not valid JSON are logged and dropped.
            Log.e(TAG, "bad message " + json, e);
        }
    }

    private void dispatch(String handlerName, String data, CallBackFunction callBack) {
        try {
            JSONObject message = new JSONObject();
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data);
            if (callBack != null) {
                // For example, the third call made with a callback gets id java_cb_3 and is stored
                // until the page answers with responseId java_cb_3.
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
            if (startupMessages != null) {
                startupMessages.add(message.toString());
            } else {
                deliver(message.toString());
            }
        } catch (JSONException e) {
            Log.e(TAG, "dispatch", e);
        }
    }

    private void deliver(String json) {
        // quote turns the JSON into a JavaScript string literal, so the page receives it as text
        // to parse.
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(json) + ");", null);
    }

    private String readAsset(String name) {
        try (InputStream in = getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads until end of stream, appending each chunk to the buffer.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The asset is decoded as UTF-8.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "asset " + name, e);
            return "";
        }
    }
}
