/*
 * Looks up the ProgressWebView and its container layout in the source view by id and stores them
 * in SampleWebViewACT's public fields. findRequiredViewAsType fails when a view is missing or has
 * another type. unbind clears both fields once.
 */
package com.ralsato.smartbook.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.smartbooklib.R;

public class SampleWebViewACT_ViewBinding implements Unbinder {
  public SampleWebViewACT target;

  public SampleWebViewACT_ViewBinding(SampleWebViewACT target, View source) {
    this.target = target;

    target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mProgressBarWebView'", ProgressWebView.class);
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SampleWebViewACT target = this.target;
    // A repeated unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBarWebView = null;
    target.mWebContainer = null;
  }
}
