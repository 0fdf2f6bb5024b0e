/*
 * Connects LoginActivity to its layout. The constructor finds the phone and password fields and
 * the three clickable views by id, stores them in the activity's public fields, and gives each
 * clickable view a listener that forwards to onViewClicked. unbind clears the fields and detaches
 * the listeners.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class LoginActivity_ViewBinding implements Unbinder {
	public LoginActivity target;

	/**
	 * References to the three clickable views are kept so unbind can detach their listeners after
	 * the activity's fields are nulled.
	 */
	public View viewLogin;
	public View viewRegisterUser;
	public View viewForgetPassword;

	public LoginActivity_ViewBinding(LoginActivity target, View source) {
		this.target = target;

		View view;
		target.metPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'metPhoneNumber'", EditText.class);
		target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPassword'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'onViewClicked'");
		target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", Button.class);
		viewLogin = view;
		// Each DebouncingOnClickListener ignores a click that arrives before the previous one has
		// been handled, so a double tap on login does not post two requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_register, "field 'mRegisterUser' and method 'onViewClicked'");
		target.mRegisterUser = Utils.castView(view, R.id.tv_register, "field 'mRegisterUser'", TextView.class);
		viewRegisterUser = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mForgetPassword' and method 'onViewClicked'");
		target.mForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mForgetPassword'", TextView.class);
		viewForgetPassword = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		LoginActivity target = this.target;
		// Calling unbind twice throws, since the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.metPhoneNumber = null;
		target.mPassword = null;
		target.mLogin = null;
		target.mRegisterUser = null;
		target.mForgetPassword = null;

		// Removing the listeners drops the views' references to the activity held through the
		// anonymous listener classes.
		viewLogin.setOnClickListener(null);
		viewLogin = null;
		viewRegisterUser.setOnClickListener(null);
		viewRegisterUser = null;
		viewForgetPassword.setOnClickListener(null);
		viewForgetPassword = null;
	}
}
