/*
 * Assigns FavoriteActivity's annotated view fields by looking each id up in the given root view,
 * and unbind sets them back to null so the activity no longer holds those views.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.R;

public class FavoriteActivity_ViewBinding implements Unbinder {
  public FavoriteActivity target;

  public FavoriteActivity_ViewBinding(FavoriteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mrlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty_container, "field 'mrlEmptyLayout'", ScrollView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootView'", LinearLayout.class);
    target.mllDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete_container, "field 'mllDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrlEmptyLayout = null;
    target.mRecycleView = null;
    target.mSwipeRefreshLayout = null;
    target.mRootView = null;
    target.mllDelete = null;
  }
}
