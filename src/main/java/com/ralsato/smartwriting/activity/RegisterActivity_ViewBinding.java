/*
 * Connects a RegisterActivity to its inflated layout. The constructor looks up each required
 * widget by resource id, stores it in the activity's fields, and attaches click listeners to four
 * of them that forward to the activity's onViewClicked. Those four views are also kept here so
 * unbind can detach their listeners. unbind then clears every field it set and works only once per
 * binding.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.widget.editview.FEditText;
import com.ralsato.smartwriting.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here is how unbind detects that the bindings were already
   * cleared.
   */
  public RegisterActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the typed reference lives in the
   * activity's field.
   */
  public View viewTimeButton;

  public View viewProtocol;

  public View viewRegister;

  public View viewLogin;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable widget: the untyped view is found first so it can both be cast
    // into the activity field and be given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type; the string only labels the field in that error.
    target.metPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'metPhoneNumber'", FEditText.class);
    target.metSmsCode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'metSmsCode'", FEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time_button, "field 'mtvTimeButton' and method 'onViewClicked'");
    target.mtvTimeButton = Utils.castView(view, R.id.tv_time_button, "field 'mtvTimeButton'", TextView.class);
    viewTimeButton = view;
    // All four clickable views forward to the same onViewClicked, which receives the clicked view
    // to tell them apart; the debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.metPwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'metPwd'", FEditText.class);
    target.metUserName = Utils.findRequiredViewAsType(source, R.id.realname, "field 'metUserName'", FEditText.class);
    target.mcbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mcbProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'mtvProtocol' and method 'onViewClicked'");
    target.mtvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'mtvProtocol'", TextView.class);
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bbtn_register, "field 'bbtnRegister' and method 'onViewClicked'");
    target.bbtnRegister = Utils.castView(view, R.id.bbtn_register, "field 'bbtnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mbtnLogin' and method 'onViewClicked'");
    target.mbtnLogin = Utils.castView(view, R.id.btn_login, "field 'mbtnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.metPhoneNumber = null;
    target.metSmsCode = null;
    target.mtvTimeButton = null;
    target.metPwd = null;
    target.metUserName = null;
    target.mcbProtocol = null;
    target.mtvProtocol = null;
    target.bbtnRegister = null;
    target.mbtnLogin = null;

    // Removing the listeners stops the views from referring to the activity through the anonymous
    // classes that capture target.
    viewTimeButton.setOnClickListener(null);
    viewTimeButton = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
