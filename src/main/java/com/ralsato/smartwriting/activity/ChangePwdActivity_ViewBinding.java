/*
 * Binds the change-password layout onto a ChangePwdActivity. It fills the three password fields
 * and the submit button, and forwards button clicks to onViewClicked, which starts the submission.
 * unbind clears the fields and removes the listener, and it may run only once.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.widget.editview.FEditText;
import com.ralsato.smartwriting.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    public ChangePwdActivity target;

    /**
     * Kept so the click listener can be detached from the button in unbind, after the activity's
     * field has already been nulled.
     */
    public View submitView;

    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        View view;
        target.metPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'metPwd'", FEditText.class);
        target.metNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'metNewPwd'", FEditText.class);
        target.metNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'metNewPwdAgain'", FEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_change_pwd, "field 'mbtnSubmit' and method 'onViewClicked'");
        target.mbtnSubmit = Utils.castView(view, R.id.btn_change_pwd, "field 'mbtnSubmit'", Button.class);
        submitView = view;
        // The debouncing listener drops repeat taps that arrive before the first is posted, which
        // keeps one tap from sending duplicate change requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first turns a repeated unbind into the IllegalStateException above
        // rather than a second, silent clear.
        this.target = null;

        target.metPwd = null;
        target.metNewPwd = null;
        target.metNewPwdAgain = null;
        target.mbtnSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
