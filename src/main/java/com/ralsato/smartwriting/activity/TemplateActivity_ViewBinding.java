/*
 * Connects TemplateActivity's annotated fields and its submit handler to views in the inflated
 * layout, and undoes that in unbind. The constructor looks up each id in source and fails if an id
 * is missing or has the wrong type. It routes submit clicks to onWidgetClick, and unbind nulls the
 * fields and detaches that listener.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.R;

public class TemplateActivity_ViewBinding implements Unbinder {
  public TemplateActivity target;

  public View submitView;

  public TemplateActivity_ViewBinding(final TemplateActivity target, View source) {
    this.target = target;

    View view;
    target.mllEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mllEmptyLayout'", LinearLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'mRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mtvSubmit' and method 'onWidgetClick'");
    target.mtvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mtvSubmit'", TextView.class);
    // Kept so unbind can remove the click listener after the activity's field has been cleared.
    submitView = view;
    // The debouncing listener ignores rapid repeat clicks, which guards setResultAndFinish against
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TemplateActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllEmptyLayout = null;
    target.mRecycleView = null;
    target.mSwipeRefreshLayout = null;
    target.mRootView = null;
    target.mtvSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
