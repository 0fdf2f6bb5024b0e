/*
 * Builds a vertical layout with a NumberProgressBar above a BridgeWebView that fills the rest, and
 * exposes the web view's JavaScript bridge through simpler calls. Construction installs a chrome
 * client that feeds load progress to the bar unless isNeedProgress is false. It also sets the web
 * settings, swallows long presses and maps the back key to page history. Handler registration and
 * calls wrap the caller's JsHandler or JavaCallHandler so each callback also gets the handler
 * name. setWebViewClient must come before setIPageFinishedCallback, or the page-finished callback
 * has no client to reach.
 */
package com.ralsato.commonlibrary.fbrowser.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ralsato.commonlibrary.fbrowser.IPageFinishedCallback;
import com.ralsato.commonlibrary.fbrowser.browser.BridgeHandler;
import com.ralsato.commonlibrary.fbrowser.browser.BridgeWebView;
import com.ralsato.commonlibrary.fbrowser.browser.CallBackFunction;
import com.ralsato.commonlibrary.fbrowser.browser.JsWeb.CustomWebChromeClient;
import com.ralsato.commonlibrary.fbrowser.browser.JsWeb.CustomWebViewClient;
import com.ralsato.commonlibrary.fbrowser.browser.JsWeb.JavaCallHandler;
import com.ralsato.commonlibrary.fbrowser.browser.JsWeb.JsHandler;

import java.util.ArrayList;
import java.util.Map;

public class ProgressBarWebView extends LinearLayout {

    public static final String TAG = ProgressBarWebView.class.getSimpleName();
    public NumberProgressBar mProgressBar;
    public BridgeWebView mWebView;
    /**
     * Read by the chrome client on every progress event, so a change takes effect on the next
     * event.
     */
    public boolean isNeedProgress = true;
    /**
     * Held only so setIPageFinishedCallback can reach the client; null until setWebViewClient is
     * called.
     */
    public CustomWebViewClient mCustomWebClient;

    public ProgressBarWebView(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProgressBarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressBarWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Called from each constructor; the bar is added before the web view, so it sits on top.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        if (null == mProgressBar) {
            // The layout's attrs go to the bar, so XML attributes on this view also style the bar.
            mProgressBar = new NumberProgressBar(context, attrs);
        }
        addView(mProgressBar);

        if (null == mWebView) {
            mWebView = new BridgeWebView(context);
        }

        // A later setWebChromeClient replaces this client, after which isNeedProgress no longer
        // gates progress.
        mWebView.setWebChromeClient(new CustomWebChromeClient(mProgressBar) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // setNeedProgress(false) keeps the bar hidden while pages load
                if (isNeedProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            }
        });

        WebSettings webSetting = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets pages set and send third-party cookies, and mixed-content mode stops https
            // pages loading http subresources; both calls need API 21.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            //设置混合内容模式
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //取消 缩放 能力 单纯网页显示 客户端修改显示尺寸
        webSetting.setSupportZoom(false);
        // A wide viewport with overview mode lays pages out at their viewport width and opens them
        // zoomed out to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        // 拦截长按事件
        mWebView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press stops the WebView's default long-press handling, such
                // as text selection.
                return true;
            }
        });

        // webview拦截物理返回键
        mWebView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled: back steps one page back in history and is consumed
                // when possible; otherwise false lets the host handle back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //表示按返回键时的操作
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //后退
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Added last with MATCH_PARENT, so it takes the space below the bar.
        addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public NumberProgressBar getProgressBar() {
        return mProgressBar;
    }

    public BridgeWebView getWebView() {
        return mWebView;
    }

    /**
     * Both short forms end in the three-argument call with null headers and a null callback.
     */
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        loadUrl(url, additionalHttpHeaders, null);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders, CallBackFunction callBackFuntion) {
        mWebView.loadUrl(url, additionalHttpHeaders, callBackFuntion);
    }

    //注册交互方法 js --> java
    public void registerHandler(final String handlerName, final JsHandler handler) {
        // Registered even when handler is null; calls for that name are then ignored and function
        // is never invoked.
        mWebView.registerHandler(handlerName, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (null != handler) {
                    handler.OnHandler(handlerName, data, function);
                }
            }
        });
    }

    public void registerHandlers(ArrayList<String> handlerNames, final JsHandler handler) {
        // Unlike registerHandler, a null handler registers nothing; a null list throws
        // NullPointerException in the loop.
        if (null == handler) {
            return;
        }
        // Each name gets its own wrapper, so one handler can tell the calls apart by handlerName.
        for (final String handlerName : handlerNames) {
            mWebView.registerHandler(handlerName, new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    handler.OnHandler(handlerName, data, function);
                }
            });
        }
    }

    //执行 交互方法 java --> js
    public void callHandler(String handlerName, String content, final JavaCallHandler handler) {
        // The call is made even with a null handler; the reply is then dropped.
        mWebView.callHandler(handlerName, content, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (null != handler) {
                    handler.OnHandler(handlerName, data);
                }
            }
        });
    }

    //执行交互方法
    public void callHandler(Map<String, String> map, final JavaCallHandler handler) {
        // A null handler skips every call here, unlike the single-name callHandler.
        if (null == handler) {
            return;
        }
        // Each entry becomes one call, with the key as handler name and the value as data, made in
        // the map's iteration order; each reply comes back tagged with its key.
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            mWebView.callHandler(entry.getKey(), entry.getValue(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    handler.OnHandler(entry.getKey(), data);
                }
            });
        }
    }

    //向网页发送数据 其他api 看 BridgeWebView
    public void send(String data, CallBackFunction callBackFricton) {
        mWebView.send(data, callBackFricton);
    }

    public void send(String data) {
        mWebView.send(data);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mWebView.setDefaultHandler(handler);
    }

    /**
     * Shows or hides the bar at once as well as gating later progress events, so true makes the
     * bar visible even when no page is loading.
     */
    public void setNeedProgress(boolean needProgress) {
        isNeedProgress = needProgress;
        mProgressBar.setVisibility(needProgress ? View.VISIBLE : View.GONE);
    }

    public void setWebViewClient(CustomWebViewClient javaScriptWebClient) {
        mCustomWebClient = javaScriptWebClient;
        mWebView.setWebViewClient(javaScriptWebClient);
    }

    public void setIPageFinishedCallback(IPageFinishedCallback iPageFinishedCallback) {
        // Without an earlier setWebViewClient the callback is dropped silently.
        if (null != mCustomWebClient) {
            mCustomWebClient.setIPageFinishedCallback(iPageFinishedCallback);
        }
    }

    /**
     * Replaces the progress-gating client installed in init, so the given client alone decides how
     * the bar behaves.
     */
    public void setWebChromeClient(CustomWebChromeClient webClient) {
        mWebView.setWebChromeClient(webClient);
    }
}
