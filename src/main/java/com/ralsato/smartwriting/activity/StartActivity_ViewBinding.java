/*
 * Butter Knife binding for StartActivity. It finds both buttons, casts them into the activity's
 * fields and attaches debouncing click listeners that forward to onViewClicked, then binds the
 * status-bar TextView. The button views are also kept in loginView and registerView so that unbind
 * can detach their listeners after clearing the fields.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.R;

public class StartActivity_ViewBinding implements Unbinder {
  public StartActivity target;

  public View loginView;
  public View registerView;

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_button, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.login_button, "field 'mLogin'", Button.class);
    loginView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, which damps double taps that would open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "field 'mRegisterUser' and method 'onViewClicked'");
    target.mRegisterUser = Utils.castView(view, R.id.register_button, "field 'mRegisterUser'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvStatusAlpha = Utils.findRequiredViewAsType(source, R.id.tv_status_alpha, "field 'mTvStatusAlpha'", TextView.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind throws. The listeners are set to null, so the buttons no longer hold the
    // listener objects that capture target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogin = null;
    target.mRegisterUser = null;
    target.mTvStatusAlpha = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
