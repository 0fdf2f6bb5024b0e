/*
 * A WebView that overlays its own thin horizontal progress bar, hides it when loading reaches 100
 * and keeps it at the visible top while the page scrolls. Its built-in WebViewClient passes the
 * loaded page's non-empty title to an optional IUpdateTitle listener. The same client cancels any
 * load that hits an SSL error. ProgressChromeClient drives the bar. Calling setWebViewClient or
 * setWebChromeClient again replaces these behaviours.
 */
package com.ralsato.smartbook.activity;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.ralsato.commonlibrary.utils.StringUtils;

public class ProgressWebView extends WebView {

    public ProgressBar progressBar;
    public IUpdateTitle iUpdateTitle;

    public interface IUpdateTitle{
        void updateTitle(String title);
    }

    public IUpdateTitle getIUpdateTitle() {
        return iUpdateTitle;
    }

    public void setIUpdateTitle(IUpdateTitle iUpdateTitle) {
        this.iUpdateTitle = iUpdateTitle;
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params place the bar at full width, 3 px high, at position 0,0.
        // onScrollChanged relies on the bar keeping this params type.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3, 0, 0));
        addView(progressBar);

        setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if(iUpdateTitle != null){
                    String title = view.getTitle();
                    if(!StringUtils.isEmpty(title)){
                       iUpdateTitle.updateTitle(title);//更新标题
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the request instead of proceeding past the certificate error.
                handler.cancel();
            }
        });

        setWebChromeClient(new ProgressChromeClient());
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Worked example: progress 40 shows the bar at 40, and 100 hides it. A later load
            // reporting below 100 makes it visible again.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    // 进度条随页面滚动
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // x and y follow the scroll offsets, so a page scrolled down 500 px puts the bar at y=500,
        // which is the top of the viewport.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }


}
