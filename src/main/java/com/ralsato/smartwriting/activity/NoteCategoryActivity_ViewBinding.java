/*
 * Links NoteCategoryActivity's view fields to views found in the given source view, and sends
 * clicks on the add button and the empty view to onViewClick. The constructor looks up each view
 * by id and throws if a required view is missing or has the wrong type. It keeps the two clickable
 * views so that unbind can detach their listeners, and unbind can be called only once.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.R;

public class NoteCategoryActivity_ViewBinding implements Unbinder {
  public NoteCategoryActivity target;

  public View addNoteCategoryView;

  public View emptyView;

  public NoteCategoryActivity_ViewBinding(final NoteCategoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mtvAddNoteCategory, "field 'mtvAddNoteCategory' and method 'onViewClick'");
    target.mtvAddNoteCategory = Utils.castView(view, R.id.mtvAddNoteCategory, "field 'mtvAddNoteCategory'", ImageView.class);
    addNoteCategoryView = view;
    // The debouncing listener filters repeated clicks, then passes the clicked view to
    // onViewClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mllSelectNoteCategory = Utils.findRequiredViewAsType(source, R.id.mllSelectNoteCategory, "field 'mllSelectNoteCategory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mllEmpty, "field 'mllEmpty' and method 'onViewClick'");
    target.mllEmpty = Utils.castView(view, R.id.mllEmpty, "field 'mllEmpty'", LinearLayout.class);
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mllNetError = Utils.findRequiredViewAsType(source, R.id.mllNetError, "field 'mllNetError'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mtvAllInfo = Utils.findRequiredViewAsType(source, R.id.mtvAllInfo, "field 'mtvAllInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteCategoryActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvAddNoteCategory = null;
    target.mllSelectNoteCategory = null;
    target.mllEmpty = null;
    target.mllNetError = null;
    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
    target.mtvAllInfo = null;

    // Removing the listeners drops the references that run from these views through the anonymous
    // callbacks to the activity.
    addNoteCategoryView.setOnClickListener(null);
    addNoteCategoryView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
