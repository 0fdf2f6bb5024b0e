/*
 * Binds MyVideoRemoteTabFragment's four view fields from the inflated layout by id, and unbind
 * sets them back to null. The constructor must run before the fragment touches those fields, and
 * unbind works only once.
 */
package com.ralsato.smartwriting.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.R;

public class MyVideoRemoteTabFragment_ViewBinding implements Unbinder {
  public MyVideoRemoteTabFragment target;

  public MyVideoRemoteTabFragment_ViewBinding(MyVideoRemoteTabFragment target, View source) {
    this.target = target;

    // Each lookup is given the field's description so a missing view or one of the wrong type is
    // reported by field name.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mllEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mllEmpty'", LinearLayout.class);
    target.mllNoNet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'mllNoNet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyVideoRemoteTabFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mllEmpty = null;
    target.mllNoNet = null;
  }
}
