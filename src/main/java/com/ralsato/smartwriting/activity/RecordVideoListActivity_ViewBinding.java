/*
 * Connects RecordVideoListActivity's four view fields to the inflated layout. The constructor
 * finds each required view by id in the source view, casts it to the field's type and stores it on
 * the target. unbind nulls those fields and drops the target.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class RecordVideoListActivity_ViewBinding implements Unbinder {
    public RecordVideoListActivity target;

    public RecordVideoListActivity_ViewBinding(RecordVideoListActivity target, View source) {
        this.target = target;

        target.mrlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty_layout, "field 'mrlEmptyLayout'", LinearLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.re_history, "field 'mRecycleView'", RecyclerView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootView'", LinearLayout.class);
        target.mllDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'mllDelete'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RecordVideoListActivity target = this.target;
        // A second unbind call finds target already null and throws, so binding must be cleared
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mrlEmptyLayout = null;
        target.mRecycleView = null;
        target.mRootView = null;
        target.mllDelete = null;
    }
}
