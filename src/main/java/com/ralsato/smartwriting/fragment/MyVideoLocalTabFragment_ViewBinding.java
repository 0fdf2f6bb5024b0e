/*
 * Binds the fragment's annotated view fields to views found by id in the inflated layout, and
 * releases them again. The constructor looks up each required view with its expected type and
 * assigns it to the fragment; unbind clears every field and drops the fragment reference. Calling
 * unbind a second time throws IllegalStateException because the reference is already null.
 */
package com.ralsato.smartwriting.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.smartbook.R;

public class MyVideoLocalTabFragment_ViewBinding implements Unbinder {
    private MyVideoLocalTabFragment target;

    /**
     * Each lookup is required, so a layout lacking any of these ids or holding the wrong view type
     * fails here, at bind time.
     */
    public MyVideoLocalTabFragment_ViewBinding(MyVideoLocalTabFragment target, View source) {
        this.target = target;

        target.mtvLocalVideoInfo = Utils.findRequiredViewAsType(source, R.id.my_microclass_info, "field 'mtvLocalVideoInfo'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.microclass_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mNotHaveData = Utils.findRequiredViewAsType(source, R.id.not_have_data, "field 'mNotHaveData'", LinearLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.myvideo_layout, "field 'mRootView'", LinearLayout.class);
        target.mllDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'mllDelete'", LinearLayout.class);
        target.mRecordCheck = Utils.findRequiredViewAsType(source, R.id.record_checkbox, "field 'mRecordCheck'", CheckBox.class);
        target.mRecordSelect = Utils.findRequiredViewAsType(source, R.id.record_selectall, "field 'mRecordSelect'", TextView.class);
        target.mRecordCancel = Utils.findRequiredViewAsType(source, R.id.record_cancel, "field 'mRecordCancel'", TextView.class);
        target.mRecordUpload = Utils.findRequiredViewAsType(source, R.id.record_upload, "field 'mRecordUpload'", TextView.class);
        target.mRecordDelete = Utils.findRequiredViewAsType(source, R.id.record_delete, "field 'mRecordDelete'", TextView.class);
    }

    @Override
    public void unbind() {
        MyVideoLocalTabFragment target = this.target;
        // Guards against a second unbind, since the first one nulls the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtvLocalVideoInfo = null;
        target.mRecyclerView = null;
        target.mNotHaveData = null;
        target.mRootView = null;
        target.mllDelete = null;
        target.mRecordCheck = null;
        target.mRecordSelect = null;
        target.mRecordCancel = null;
        target.mRecordUpload = null;
        target.mRecordDelete = null;
    }
}
