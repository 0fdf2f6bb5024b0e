/*
 * Butter Knife binding for PdfFileListActivity: the constructor fills the four bound fields from
 * required views in source, and unbind nulls them. The delete bar's inner views are looked up by
 * the activity itself.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class PdfFileListActivity_ViewBinding implements Unbinder {
  public PdfFileListActivity target;

  public PdfFileListActivity_ViewBinding(PdfFileListActivity target, View source) {
    this.target = target;

    target.mrlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty_layout, "field 'mrlEmptyLayout'", LinearLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_Root, "field 'mRootView'", LinearLayout.class);
    target.mllDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'mllDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PdfFileListActivity target = this.target;
    // A second unbind throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrlEmptyLayout = null;
    target.mRecycleView = null;
    target.mRootView = null;
    target.mllDelete = null;
  }
}
