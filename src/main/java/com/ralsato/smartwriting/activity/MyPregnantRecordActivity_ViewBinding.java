/*
 * Connects MyPregnantRecordActivity's three @BindView fields to views found by id under a root
 * view, and nulls them again in unbind.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class MyPregnantRecordActivity_ViewBinding implements Unbinder {
  public MyPregnantRecordActivity target;

  public MyPregnantRecordActivity_ViewBinding(MyPregnantRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.mRecordRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvRecord, "field 'mRecordRecyclerView'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rlRecordRoot, "field 'mRootView'", RelativeLayout.class);
    target.mNotHaveData = Utils.findRequiredViewAsType(source, R.id.llNoRecord, "field 'mNotHaveData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyPregnantRecordActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordRecyclerView = null;
    target.mRootView = null;
    target.mNotHaveData = null;
  }
}
