/*
 * Connects WebView's page events to BridgeWebView's bridge lifecycle. Navigation asks the subclass
 * for headers, a page start re-arms the outgoing queue, and a finished page injects the bridge
 * before the title is reported. On an error, the subclass may choose a replacement page to load.
 */
package com.ralsato.commonlibrary.fbrowser.browser.JsWeb;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsato.commonlibrary.fbrowser.IPageFinishedCallback;
import com.ralsato.commonlibrary.fbrowser.browser.BridgeWebView;

import java.util.Map;

/**
 * BridgeWebView 的页面客户端：跳转时带上 onPageHeaders 给的请求头，加载完成时注入通信桥并回调
 * 标题，主页面出错时改为加载 onPageError 给的页面。
 */
public abstract class CustomWebViewClient extends WebViewClient {

    public final BridgeWebView mWebView;
    public IPageFinishedCallback mPageFinishedCallback;

    public CustomWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    /**
     * 打开 url 时附加的请求头，null 表示不附加
     */
    public abstract Map<String, String> onPageHeaders(String url);

    /**
     * url 加载失败时改为加载的地址，null 表示不处理
     */
    public abstract String onPageError(String url);

    public void setIPageFinishedCallback(IPageFinishedCallback callback) {
        mPageFinishedCallback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> headers = onPageHeaders(url);
        if (headers == null) {
            // Returning false lets WebView load the URL itself without extra headers.
            return false;
        }
        // The load goes through BridgeWebView with the headers; returning true cancels WebView's
        // own load of the same URL.
        mWebView.loadUrl(url, headers, null);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Outgoing bridge messages are queued until this page finishes and gets its script.
        mWebView.onPageStarting();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bridge is injected before the callback runs, so the callback can already send
        // messages.
        mWebView.onPageLoaded();
        if (mPageFinishedCallback != null) {
            mPageFinishedCallback.onPageFinished(url, view.getTitle());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String errorUrl = onPageError(failingUrl);
        // Comparing with failingUrl keeps an error page that itself fails from being reloaded over
        // and over.
        if (errorUrl != null && !errorUrl.equals(failingUrl)) {
            view.loadUrl(errorUrl);
        }
    }
}
