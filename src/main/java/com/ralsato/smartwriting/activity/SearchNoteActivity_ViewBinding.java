/*
 * Connects SearchNoteActivity's annotated fields to views found by id under the given root. Each
 * lookup is cast to the field's declared type and fails with a message naming the field if the
 * view is missing. The clear-history icon also gets a debounced click listener that calls
 * onViewClick. unbind() sets every bound field back to null and detaches that listener. A second
 * call throws IllegalStateException because target is already null.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.TagView.TagContainerLayout;
import com.ralsato.commonlibrary.UI.Title.ftitlebar.widget.CommonTitleBar;

public class SearchNoteActivity_ViewBinding implements Unbinder {
  private SearchNoteActivity target;

  /**
   * Kept so unbind can detach the click listener without going through the activity field it has
   * just cleared.
   */
  private View clearHistoryView;

  @UiThread
  public SearchNoteActivity_ViewBinding(final SearchNoteActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.mCommonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mllEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mll_empty_layout, "field 'mllEmptyLayout'", LinearLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Found first as a plain View, because the same view is both stored in mivClearHistory and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.miv_clear_history, "field 'mivClearHistory' and method 'onViewClick'");
    target.mivClearHistory = Utils.castView(view, R.id.miv_clear_history, "field 'mivClearHistory'", ImageView.class);
    clearHistoryView = view;
    // Debounced clicks on the clear-history icon go to onViewClick, which asks for confirmation
    // before clearing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.mTagGroup, "field 'mTagGroup'", TagContainerLayout.class);
    target.mllTagView = Utils.findRequiredViewAsType(source, R.id.mll_tag_view, "field 'mllTagView'", LinearLayout.class);
    target.mllHistory = Utils.findRequiredViewAsType(source, R.id.mll_histroy, "field 'mllHistory'", LinearLayout.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.mBtnAdd, "field 'mBtnAdd'", Button.class);
    target.mBtnClean = Utils.findRequiredViewAsType(source, R.id.mBtnClean, "field 'mBtnClean'", Button.class);
    target.metTag = Utils.findRequiredViewAsType(source, R.id.met_tag, "field 'metTag'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNoteActivity target = this.target;
    // A null target means the bindings have already been cleared; unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleBar = null;
    target.mllEmptyLayout = null;
    target.mRecycleView = null;
    target.mSwipeRefreshLayout = null;
    target.mivClearHistory = null;
    target.mTagGroup = null;
    target.mllTagView = null;
    target.mllHistory = null;
    target.mBtnAdd = null;
    target.mBtnClean = null;
    target.metTag = null;

    // The listener is removed from the kept view so that it no longer holds the activity.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
