/*
 * Binds the name EditText and the submit Button of UpdateUserNameActivity from source, and sends
 * submit clicks to its onViewClicked. unbind clears both fields and the listener, and throws if
 * called a second time.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class UpdateUserNameActivity_ViewBinding implements Unbinder {
  public UpdateUserNameActivity target;

  public View viewSubmitUserName;

  public UpdateUserNameActivity_ViewBinding(final UpdateUserNameActivity target, View source) {
    this.target = target;

    View view;
    // The EditText gets no listener, so lookup and cast happen in a single call and no raw view is
    // kept for it.
    target.mUpdateUserName = Utils.findRequiredViewAsType(source, R.id.update_user_name, "field 'mUpdateUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_user_name, "field 'mbtnSubmitUserName' and method 'onViewClicked'");
    target.mbtnSubmitUserName = Utils.castView(view, R.id.btn_submit_user_name, "field 'mbtnSubmitUserName'", Button.class);
    viewSubmitUserName = view;
    // The listener passes the clicked view, which onViewClicked checks against the submit id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateUserNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateUserName = null;
    target.mbtnSubmitUserName = null;

    viewSubmitUserName.setOnClickListener(null);
    viewSubmitUserName = null;
  }
}
