/*
 * Wires the reading activity's view fields to views in its inflated layout and later releases
 * them. The constructor looks up nine required views by id under the source view, casts each to
 * its field's type and stores it on the target; unbind nulls the same fields. The constructor must
 * run before the activity uses these fields, and unbind may run only once per binding.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.smartbook.bluetooth_pen.BookView;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.fragment.toolbar.PregnantBottomToolBar;
import com.ralsato.smartwriting.fragment.toolbar.PregnantLeftToolBar;
import com.ralsato.smartwriting.fragment.toolbar.PregnantTopToolBar;

public class PregnantBookReadActivity_ViewBinding implements Unbinder {
  public PregnantBookReadActivity target;

  public PregnantBookReadActivity_ViewBinding(PregnantBookReadActivity target, View source) {
    // Kept so unbind can reach the same activity; cleared there to mark the binding as spent.
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout change fails here rather than as a later null.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopToolBar'", PregnantTopToolBar.class);
    target.mLeftToolBar = Utils.findRequiredViewAsType(source, R.id.left_bar, "field 'mLeftToolBar'", PregnantLeftToolBar.class);
    target.mBottomToolBar = Utils.findRequiredViewAsType(source, R.id.cl_bottom_bar, "field 'mBottomToolBar'", PregnantBottomToolBar.class);
    target.mLeftLayoutMenu = Utils.findRequiredViewAsType(source, R.id.left_bar_menu, "field 'mLeftLayoutMenu'", LinearLayout.class);
    target.mMainDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'mMainDrawerLayout'", DrawerLayout.class);
    target.mBook = Utils.findRequiredViewAsType(source, R.id.book_view, "field 'mBook'", BookView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.ll_topbar, "field 'mTopBar'", LinearLayout.class);
    target.mBookDetail = Utils.findRequiredViewAsType(source, R.id.iv_book_detail, "field 'mBookDetail'", ImageView.class);
    target.mrlBookParent = Utils.findRequiredViewAsType(source, R.id.book_parent, "field 'mrlBookParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PregnantBookReadActivity target = this.target;
    // A second unbind call is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.mLeftToolBar = null;
    target.mBottomToolBar = null;
    target.mLeftLayoutMenu = null;
    target.mMainDrawerLayout = null;
    target.mBook = null;
    target.mTopBar = null;
    target.mBookDetail = null;
    target.mrlBookParent = null;
  }
}
