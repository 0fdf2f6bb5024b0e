/*
 * Logs a user in with phone number and password, and links to the registration and password-reset
 * screens. attemptLogin checks the fields, shows a progress indicator and posts the hashed
 * password through BookApi with request code 5001. onClassSucess then saves the returned user data
 * and credentials and moves to HomePageActivity, or shows an error chosen by status. Each path
 * that ends a request, whether a thrown exception, an error status or an onError callback,
 * dismisses the progress indicator before its toast.
 */
package com.ralsato.smartwriting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.secure.hash.HashUtil;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.net.RespUserInfo;
import com.ralsato.smartwriting.HomePageActivity;
import com.ralsato.smartwriting.R;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import unnamed.BookApi;
import unnamed.Channel;
import unnamed.UserInfoProvider;

public class LoginActivity extends UmengFBaseActivity implements IHttpListen {


    /**
     * LoginActivity_ViewBinding fills these fields, and its unbind resets them to null.
     */
    @BindView(R.id.et_phone_number)
    public EditText metPhoneNumber;
    @BindView(R.id.et_pwd)
    public EditText mPassword;
    @BindView(R.id.btn_login)
    public Button mLogin;
    @BindView(R.id.tv_register)
    public TextView mRegisterUser;
    @BindView(R.id.tv_forget_password)
    public TextView mForgetPassword;


    public final void attemptLogin() {


        String username = metPhoneNumber.getText().toString();
        String password = mPassword.getText().toString();
        // The phone is only checked for emptiness; unlike ForgetPwdActivity, there is no pattern
        // check before sending.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(getApplicationContext(), R.string.phone_empty);
            return;
        }

        if (TextUtils.isEmpty(password)) {

            ToastUtils.showToast(getApplicationContext(), R.string.pwd_empty_error);
            return;
        }

        int passwordLength = password.length();
        // Same minimum as the reset screen: "12345" is refused and "123456" is sent.
        if (passwordLength < 6) {
            ToastUtils.showToast(getApplicationContext(), R.string.pwd_length_error);
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("username", username);
        // The progress indicator is shown before the request, so each catch below and both result
        // callbacks must dismiss it; validation failures above return before it appears.
        setProgressNumber(getString(R.string.login_loading));
        try {
            // Hashing happens inside the try because getSha1HexString can throw
            // NoSuchAlgorithmException, which is handled like the network errors.
            paramsMap.put("password", HashUtil.getSha1HexString(password));
            paramsMap.put("channel_id", Channel.CHANNEL_RALSATO.getValue());
            paramsMap.put("type", String.valueOf(3));
            // Request code 5001 is the only code onClassSucess acts on.
            BookApi.postJsonUserInfo(this, paramsMap, 5001, this);
        } catch (CommonException e) {
            e.printStackTrace();
            dismissProgressDialog();
            ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.login_fail), e.getMessage()));
        } catch (NetException e) {
            e.printStackTrace();
            dismissProgressDialog();
            ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.login_fail), e.getMessage()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            dismissProgressDialog();
            ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.login_fail), e.getMessage()));
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restores the last successfully logged-in phone, which onClassSucess saves under "phone".
        String name = (String) SharedPreferencesUtils.getParam(this, "phone", "");
        if (!TextUtils.isEmpty(name)) {
            metPhoneNumber.setText(name);
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        StatusBarUtils.setStatusBarLightMode(this, true);
    }



    @Override
    public void onClassSucess(int requestCode, Object pResp) {
        if (requestCode == 5001) {
            // The progress is dismissed before the status is examined, so it closes on success and
            // on every error status.
            dismissProgressDialog();
            RespUserInfo respUserInfo = (RespUserInfo) pResp;
            String status = respUserInfo.getStatus();
            // 登录成功后会把密码和用户名写入缓存；
            if (status.equals("200")) {
                UserInfoProvider.saveUserInfo(this,respUserInfo.getData());
                String phone = metPhoneNumber.getText().toString();
                String password = mPassword.getText().toString();
                try {
                    // The stored password is the same hash that was sent, computed again from the
                    // field rather than kept as plain text.
                    SharedPreferencesUtils.setParam(this, "password", HashUtil.getSha1HexString(password));
                    SharedPreferencesUtils.setParam(this, "phone", phone);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                // The activity finishes before HomePageActivity is opened, so pressing back from
                // the home page does not return to the login form.
                finish();
                IntentUtils.switchActivity(this, HomePageActivity.class, null);
            } else {
                String errorMsg;
                // Statuses "103" and "203" have fixed messages; any other status that is not "200"
                // shows the server's msg in the login_fail format.
                if (status.equals("103")) {
                    errorMsg = getString(R.string.phone_no_exit_error);
                } else if (status.equals("203")) {
                    errorMsg = getString(R.string.phone_pwd_error);
                } else {
                    errorMsg = String.format(getString(R.string.login_fail), respUserInfo.getMsg());
                }
                ToastUtils.showToast(getApplicationContext(), errorMsg);
            }
        }
    }

    @Override
    public void onError(int requestCode, String msg) {

        // Unlike the reset screen, the raw msg from the network layer is shown for any request
        // code.
        dismissProgressDialog();
        ToastUtils.showToast(getApplicationContext(), msg);

    }

    @Override
    public void onSucess(int requestCode, String resp) {
        // The raw response string is only logged; the login result is handled in onClassSucess.
        Logger.d("paramResp" + resp);

    }

    @Override
    public void onProcessStart(int requestCode) {

    }

    @Override
    public void onPrcess(int requestCode, int curSize) {

    }

    @Override
    public void onFinished(int requestCode) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }



    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        // Login runs attemptLogin; the two text links open RegisterActivity and ForgetPwdActivity
        // without finishing this screen, so back returns here.
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_register:
                IntentUtils.switchActivity(this, RegisterActivity.class, null);
                break;
            case R.id.tv_forget_password:
                IntentUtils.switchActivity(this, ForgetPwdActivity.class, null);
                break;
            case R.id.ibtn_back:
                finish();
                break;
        }
    }

    @Override
    public String getUmengPageName() {
        return "LoginActivity";
    }
}
