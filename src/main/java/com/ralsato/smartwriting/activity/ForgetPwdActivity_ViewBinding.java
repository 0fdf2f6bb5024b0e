/*
 * Connects ForgetPwdActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's public fields, and routes clicks on the time button and the submit
 * button to onViewClicked. unbind reverses this by clearing the fields and removing both click
 * listeners.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.widget.editview.FEditText;
import com.ralsato.smartwriting.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
	public ForgetPwdActivity target;

	/**
	 * The two clickable views are kept here so unbind can remove their listeners after the
	 * activity fields are cleared.
	 */
	public View viewTimeButton;
	public View viewSubmit;

	public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target,
			View source) {
		this.target = target;

		View view;
		target.metPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'metPhoneNumber'", FEditText.class);
		target.metSmsCode = Utils.findRequiredViewAsType(source, R.id.et_smscode, "field 'metSmsCode'", FEditText.class);
		view = Utils.findRequiredView(source, R.id.tv_time_button, "field 'mtvTimeButton' and method 'onViewClicked'");
		target.mtvTimeButton = Utils.castView(view, R.id.tv_time_button, "field 'mtvTimeButton'", TextView.class);
		viewTimeButton = view;
		// DebouncingOnClickListener drops a click that arrives before the previous one has been
		// handled, so a double tap does not send two requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.metPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'metPwd'", FEditText.class);
		view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mbtnSubmit' and method 'onViewClicked'");
		target.mbtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mbtnSubmit'", Button.class);
		viewSubmit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		ForgetPwdActivity target = this.target;
		// A second call throws, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.metPhoneNumber = null;
		target.metSmsCode = null;
		target.mtvTimeButton = null;
		target.metPwd = null;
		target.mbtnSubmit = null;

		viewTimeButton.setOnClickListener(null);
		viewTimeButton = null;
		viewSubmit.setOnClickListener(null);
		viewSubmit = null;
	}
}
