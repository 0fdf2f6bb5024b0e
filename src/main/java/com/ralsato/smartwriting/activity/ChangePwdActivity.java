/*
 * Lets a signed-in user change their password. A button click runs submitPasswordChange, which
 * validates the three input fields, hashes the old and new passwords, and posts them with the
 * user's uid and token under request code 10021. It then shows a progress dialog. The reply
 * arrives through the IHttpListen callbacks, where only code 10021 is acted on. On status "200"
 * the hashed new password is stored in shared preferences and the screen closes. Other statuses
 * and network errors show a toast and leave the screen open.
 */
package com.ralsato.smartwriting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.secure.hash.HashUtil;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.widget.editview.FEditText;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartwriting.R;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import unnamed.BookApi;
import unnamed.UserInfoProvider;

public class ChangePwdActivity extends UmengFBaseActivity implements IHttpListen {

    @BindView(R.id.et_old_pwd)
    public FEditText metPwd;
    @BindView(R.id.et_new_pwd)
    public FEditText metNewPwd;
    @BindView(R.id.et_new_pwd_again)
    public FEditText metNewPwdAgain;
    @BindView(R.id.btn_change_pwd)
    public Button mbtnSubmit;

    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public void onClassSucess(int requestCode, Object result) {
        // Replies to any other request code are ignored, and the progress dialog is dismissed only
        // for this one.
        if (requestCode == 10021) {
            dismissProgressDialog();
            RespBase userInfo = (RespBase) result;
            if (userInfo.getStatus().equals("200")) {
                ToastUtils.showToast(getApplicationContext(), R.string.change_pwd_ok);

                try {
                    // Stores the same SHA-1 hex form that was sent to the server, under the
                    // "password" preference key; if the digest algorithm is unavailable, the old
                    // value stays and the screen still finishes.
                    SharedPreferencesUtils.setParam(this, "password", HashUtil.getSha1HexString(metNewPwd.getText().toString()));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                finish();
            } else if (userInfo.getStatus().equals("103")) {
                ToastUtils.showToast(getApplicationContext(), R.string.change_pwd_wrong_old_pwd);
            } else {
                // The server's msg text fills the placeholder in net_other_error_detail, so
                // unknown failures show the server's own reason.
                ToastUtils.showToast(getApplicationContext(),
                        String.format(getResources().getString(R.string.net_other_error_detail), userInfo.getMsg()));
            }
        }
    }

    @Override
    public void onSucess(int requestCode, String result) {

    }

    @Override
    public void onError(int requestCode, String result) {
        // A transport failure for the change request closes the progress dialog and shows a
        // generic failure toast; the entered text is kept for another try.
        if (requestCode == 10021) {
            dismissProgressDialog();
            ToastUtils.showToast(getApplicationContext(), R.string.change_pwd_failed);
        }
    }

    @Override
    public void onProcessStart(int requestCode) {

    }

    @Override
    public void onPrcess(int requestCode, int progress) {

    }

    @Override
    public void onFinished(int requestCode) {

    }

    @Override
    public void initData(Bundle b) {

    }

    @Override
    public void initView(Bundle b) {

        StatusBarUtils.setStatusBarLightMode(this, true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pregnant_change_pwd;
    }


    @OnClick(R.id.btn_change_pwd)
    public void onViewClicked(View view) {
        // Only the change-password button is routed here by the binding, so no other id reaches
        // this switch.
        switch (view.getId()) {
            case R.id.btn_change_pwd:
                submitPasswordChange();
                break;
        }
    }

    public final boolean isInputValid() {

        return validateInputs();

    }

    /**
     * Runs the checks in order and stops at the first failure, so the user sees exactly one toast.
     * For example, an old password of "abc12" (5 chars) shows pwd_above_six, and the new fields
     * are never read. The confirmation field gets no empty or length check of its own. It is only
     * compared for equality, which already rules it out being empty or short once the new password
     * has passed.
     */
    public final boolean validateInputs() {

        String pwd = metPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getApplicationContext(), R.string.pwd_empty);
            return false;
        }

        if (pwd.length() < 6) {
            ToastUtils.showToast(getApplicationContext(), R.string.pwd_above_six);
            return false;
        }

        String newPwd = metNewPwd.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(getApplicationContext(), R.string.pwd_empty);
            return false;
        }

        if (newPwd.length() < 6) {
            ToastUtils.showToast(getApplicationContext(), R.string.pwd_above_six);
            return false;
        }

        String newPwdAgain = metNewPwdAgain.getText().toString();

        if (!newPwd.equals(newPwdAgain)) {
            ToastUtils.showToast(getApplicationContext(), R.string.change_pwd_the_same);
            return false;
        }
        return true;
    }

    public final void submitPasswordChange() {

        if (isInputValid() == false) {
            return;
        }
        // Any exception here, whether from reading the user info or from hashing, is printed and
        // swallowed, so no request is sent and no progress dialog appears.
        try {
            UserInfo userInfo = UserInfoProvider.getUserInfo(this);
            // Both passwords are sent as SHA-1 hex digests
            String oldPassword = HashUtil.getSha1HexString(metPwd.getText().toString());
            String newPassword = HashUtil.getSha1HexString(metNewPwd.getText().toString());

            Map<String, Object> param = new HashMap<>();
            param.put("uid", userInfo.getId());
            param.put("token", userInfo.getToken());
            param.put("opassword", oldPassword);
            param.put("password", newPassword);
            // The request code 10021 must match the value checked in onClassSucess and onError, or
            // the reply would be ignored and the dialog left open.
            BookApi.postJsonBase(this, param, 10021, this);

            // Shown only after the request is queued; the 10021 success and error callbacks
            // dismiss it.
            setProgressNumber(getString(R.string.pwd_changing));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
