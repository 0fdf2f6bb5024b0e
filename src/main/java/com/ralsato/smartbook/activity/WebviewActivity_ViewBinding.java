/*
 * Looks up the ProgressBarWebView and its container layout in the source view by id and stores
 * them in WebviewActivity's public fields. findRequiredViewAsType fails when a view is missing or
 * has another type. unbind clears both fields exactly once.
 */
package com.ralsato.smartbook.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.fbrowser.view.ProgressBarWebView;
import com.ralsato.smartbooklib.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  public WebviewActivity target;

  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.process_webview, "field 'mProgressBarWebView'", ProgressBarWebView.class);
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    // Because the target is nulled before the fields, a second unbind call finds it null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBarWebView = null;
    target.mWebContainer = null;
  }
}
