/*
 * Drives a NumberProgressBar from a WebView's load progress, showing and advancing it below a
 * threshold and hiding it once loading is nearly done, and refuses every permission request a page
 * makes.
 */
package com.ralsato.commonlibrary.fbrowser.browser.JsWeb;

import android.os.Build;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralsato.commonlibrary.fbrowser.view.NumberProgressBar;

public class CustomWebChromeClient extends WebChromeClient {

    /**
     * Progress percentage at which the bar is hidden: at 94 the bar shows 94, and at 95 or more it
     * is hidden.
     */
    public static final int DEF = 95;
    public NumberProgressBar mProgressBar;

    public CustomWebChromeClient(NumberProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // PermissionRequest exists only from API 21, so each request is denied there and the page
        // gets no access.
        if (Build.VERSION.SDK_INT >= 21) {
            request.deny();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= DEF) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            // A bar hidden by an earlier load is shown again when a new load reports lower
            // progress.
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }
}
