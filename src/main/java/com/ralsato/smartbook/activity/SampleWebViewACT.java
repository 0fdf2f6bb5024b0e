/*
 * Shows a URL from the intent extras in a ProgressWebView under a light-style title bar. initView
 * reads "url" and "title", shows the given title and configures the WebView settings. It registers
 * the activity as IUpdateTitle, so titles from loaded pages replace the bar text. It then loads
 * the URL, or a bundled error page when none is given. Download links with http or https addresses
 * are handed to an external viewing activity. The back key walks WebView history first, and
 * onDestroy detaches and destroys the WebView.
 */
package com.ralsato.smartbook.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbooklib.R;
import com.ralsato.smartbooklib.R2;

public class SampleWebViewACT extends UmengFBaseActivity implements ProgressWebView.IUpdateTitle {


    @BindView(R2.id.webview)
    public ProgressWebView mProgressBarWebView;
    @BindView(R2.id.web_container)
    public LinearLayout mWebContainer;
    /**
     * The asset page loaded when no url extra is available.
     */
    public String errorUrl = "file:///android_asset/error.html";

    /**
     * Both default to "". getString may still return null, which the TextUtils.isEmpty checks
     * treat like an empty value.
     */
    public String url = "";
    public  String title = "";

    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public void updateTitle(String title) {
        // A page title only replaces the bar text when it is non-empty. An intent-supplied title
        // is overwritten by the first titled page.
        if(!StringUtils.isEmpty(title)){
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public void preSetContentView() {
        // The title bar style is set through the static initStyle.
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sample_webview;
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
            mTitleBar.setTitle(title);
        }

        // setSafeBrowsingEnabled exists only from API 26 and setMixedContentMode only from API 21,
        // hence the version guards.
        if (Build.VERSION.SDK_INT >= 26 ) {
            mProgressBarWebView.getSettings().setSafeBrowsingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            mProgressBarWebView.getSettings().setMixedContentMode(2);
        }

        mProgressBarWebView.getSettings().setDomStorageEnabled(true);
        mProgressBarWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The listener is registered before loadUrl, so the first page's title reaches
        // updateTitle.
        mProgressBarWebView.setIUpdateTitle(this);
        String exUrl = "URL:" + url;
        String extitle = "title:" + title;


        if (TextUtils.isEmpty(url)) {
            mProgressBarWebView.loadUrl(errorUrl);
        } else {
            mProgressBarWebView.loadUrl(url);
        }
        mProgressBarWebView.getSettings().setJavaScriptEnabled(true);
        mProgressBarWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only http and https download links open an external viewer through ACTION_VIEW.
                // Other schemes, and a null url, are ignored.
                if ((url != null) && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        if (mProgressBarWebView != null) {
            if (mProgressBarWebView != null) {
                // The WebView is detached from its container and destroyed before the base
                // teardown runs.
                mWebContainer.removeView(mProgressBarWebView);
                mProgressBarWebView.removeAllViews();
                mProgressBarWebView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // With history available, back goes back one page and consumes the key on API 16 and
            // later. Without history, the activity handles the key normally.
            if ((mProgressBarWebView != null) && (mProgressBarWebView != null) && mProgressBarWebView.canGoBack()) {

                mProgressBarWebView.goBack();
                if ((Integer.parseInt(android.os.Build.VERSION.SDK) >= 16)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
