/*
 * Binds the four layout views of UploadFileListActivity to its fields when constructed, and clears
 * them on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails when the id is absent
 * or the view has another type. unbind works once. A second call throws IllegalStateException
 * because target is already null.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class UploadFileListActivity_ViewBinding implements Unbinder {
  private UploadFileListActivity target;

  public UploadFileListActivity_ViewBinding(UploadFileListActivity target, View source) {
    this.target = target;

    target.mllEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mll_empty_layout, "field 'mllEmptyLayout'", LinearLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mllDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'mllDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UploadFileListActivity target = this.target;
    // The target is cleared before the fields, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllEmptyLayout = null;
    target.mRecycleView = null;
    target.mRootView = null;
    target.mllDelete = null;
  }
}
