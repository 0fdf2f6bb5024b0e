/*
 * Shows a URL from the intent extras in the library ProgressBarWebView under a light title bar. A
 * non-empty "title" extra fixes the title. Otherwise useTitleFromPage stays true, and each
 * onPageFinished callback copies the page title into the bar. A CustomWebViewClient subclass adds
 * no headers and returns the bundled error asset for failed pages; an empty URL loads that asset
 * directly. The back key walks WebView history first, and onDestroy detaches and destroys the
 * inner WebView.
 */
package com.ralsato.smartbook.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.fbrowser.IPageFinishedCallback;
import com.ralsato.commonlibrary.fbrowser.browser.JsWeb.CustomWebViewClient;
import com.ralsato.commonlibrary.fbrowser.view.ProgressBarWebView;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbooklib.R;
import com.ralsato.smartbooklib.R2;

import java.util.Map;

public class WebviewActivity extends UmengFBaseActivity implements IPageFinishedCallback {


    @BindView(R2.id.process_webview)
    public ProgressBarWebView mProgressBarWebView;
    @BindView(R2.id.web_container)
    public LinearLayout mWebContainer;
    public String errorUrl = "file:///android_asset/error.html";

    public  String url = null;
    public  String title = null;
    /**
     * Set to false once a non-empty title extra is present, after which page titles no longer
     * reach the bar.
     */
    public boolean useTitleFromPage = true;

    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        Drawable drawablePreLeft =  getResources().getDrawable(R.mipmap.ic_pregnant_left_back);

        StatusBarUtils.setStatusBarLightMode(this,true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
        }

        if (!TextUtils.isEmpty(title)){
            useTitleFromPage = false;
            mTitleBar.setTitle(title);
        }

        if (Build.VERSION.SDK_INT >= 26) {
            mProgressBarWebView.getWebView().getSettings().setSafeBrowsingEnabled(false);
        }
        mProgressBarWebView.getWebView().getSettings().setDomStorageEnabled(true);
        mProgressBarWebView.getWebView().getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);


        // onPageHeaders returns null for every url. onPageError returns the same asset page as
        // errorUrl, whatever url failed.
        CustomWebViewClient customWebViewClient =  new CustomWebViewClient(mProgressBarWebView.getWebView()) {
            @Override
            public Map<String, String> onPageHeaders(String url) {
                return null;
            }

            @Override
            public String onPageError(String url) {
                return  "file:///android_asset/error.html";
            }
        };

        mProgressBarWebView.setWebViewClient(customWebViewClient);

        // The callback is set before loadUrl, so the first page's title is delivered.
        mProgressBarWebView.setIPageFinishedCallback(this);
        if (TextUtils.isEmpty(url)) {
            mProgressBarWebView.loadUrl(errorUrl);
        } else {
            mProgressBarWebView.loadUrl(url);
        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        if (mProgressBarWebView != null) {
            // The inner WebView is checked separately because the destroy calls go through
            // getWebView.
            if (mProgressBarWebView != null && mProgressBarWebView.getWebView() != null) {
                mWebContainer.removeView(mProgressBarWebView);
                mProgressBarWebView.getWebView().removeAllViews();
                mProgressBarWebView.getWebView().destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back goes to the previous page in the inner WebView's history and consumes the key
            // on API 16 and later. Otherwise the activity handles the key normally.
            if ((mProgressBarWebView != null) && (mProgressBarWebView.getWebView() != null) && mProgressBarWebView.getWebView().canGoBack()) {
                mProgressBarWebView.getWebView().goBack();
                if ((Integer.parseInt(android.os.Build.VERSION.SDK) >= 16)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPageFinished(String url, String title) {
        if(useTitleFromPage){
            // The page title is passed to the bar as received, with no emptiness check.
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }
}
