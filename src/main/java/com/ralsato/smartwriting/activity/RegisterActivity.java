/*
 * Runs the sign-up screen: phone number, SMS code, password, real name and a protocol checkbox.
 * The code button validates the phone, sends a request under event flag 10023, and starts a
 * 60-second countdown once the server accepts it. Register validates the whole form and posts it
 * under flag 10019 with the password sent as a SHA-1 hex string. Server replies arrive in
 * onClassSucess, dispatched by flag. A successful registration saves the user info and credentials
 * in preferences, then opens the home page.
 */
package com.ralsato.smartwriting.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.metadata.MetadataUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.secure.hash.HashUtil;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.widget.editview.FEditText;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.activity.SampleWebViewACT;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.RespUserInfo;
import com.ralsato.smartwriting.HomePageActivity;
import com.ralsato.smartwriting.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.BookApi;
import unnamed.Channel;
import unnamed.PhoneNumberUtils;
import unnamed.SmsParamBuilder;
import unnamed.UserInfoProvider;
import unnamed.WebUrls;

public class RegisterActivity extends UmengFBaseActivity implements IHttpListen {


    @BindView(R.id.et_phone_number)
    public FEditText metPhoneNumber;
    @BindView(R.id.pwd)
    public FEditText metPwd;
    @BindView(R.id.tv_time_button)
    public TextView mtvTimeButton;
    @BindView(R.id.tv_protocol)
    public TextView mtvProtocol;
    @BindView(R.id.cb_protocol)
    public CheckBox mcbProtocol;
    @BindView(R.id.btn_login)
    public Button mbtnLogin;
    @BindView(R.id.et_verifycode)
    public FEditText metSmsCode;
    @BindView(R.id.bbtn_register)
    public Button bbtnRegister;
    @BindView(R.id.realname)
    public FEditText metUserName;


    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
    }


    /**
     * Created anew on each accepted code request and cancelled in onDestroy so its callbacks stop
     * with the screen.
     */
    public ValueAnimator countdownAnimator = null;

    public final boolean validatePhone() {
        String text = metPhoneNumber.getText().toString();
        // An empty field and a malformed number get different toasts; the first failure returns
        // false.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getApplicationContext(), R.string.warn_phone_not_empty);
            return false;
        }
        if (!PhoneNumberUtils.isValidPhoneNumber(text)) {
            ToastUtils.showToast(getApplicationContext(), R.string.warn_phone_num_error);
            return false;
        }
        return true;
    }

    public final boolean validatePassword() {
        String text = metPwd.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getApplicationContext(), R.string.pwd_empty_error);
            return false;
        }
        // The password must have at least 6 characters: "12345" is rejected, "123456" passes.
        if (text.length() < 6) {
            ToastUtils.showToast(getApplicationContext(), R.string.warn_pwd_length);
            return false;
        }
        return true;
    }

    public final boolean validateUserName() {
        String text = metUserName.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getApplicationContext(), R.string.warn_username_not_empty);
            return false;
        }

        return true;
    }


    public final boolean validateSmsCode() {
        String text = metSmsCode.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getApplicationContext(), R.string.verify_code_can_not_empty);
            return false;
        }
        // The SMS code must be exactly 4 characters: "123" and "12345" are both rejected.
        if (text.length() != 4) {
            ToastUtils.showToast(getApplicationContext(), R.string.verify_code_len_must4);
            return false;
        }

        return true;
    }

    public final boolean validateForm() {

        // Checks run in a fixed order (protocol, phone, code, password, name) and stop at the
        // first failure, so the user sees one toast at a time.
        if (!mcbProtocol.isChecked()) {
            ToastUtils.showToast(getApplicationContext(), R.string.agree_privacy);
            return false;
        }
        if (!validatePhone()) return false;
        if (!validateSmsCode()) return false;
        if (!validatePassword()) return false;
        if (!validateUserName()) return false;

        return true;
    }

    public final void startCountdown() {
        // Counts from 60 to 0 linearly over 60,000 ms, so the value falls about one per second and
        // the button reads, for example, "42(s)". The null checks keep the callbacks off a view
        // field that has been set to null.
        countdownAnimator = ValueAnimator.ofInt(60, 0);
        countdownAnimator.setInterpolator(new LinearInterpolator());//设置线性插值器
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (mtvTimeButton != null) {
                    mtvTimeButton.setText(value + "(s)");
                }
            }
        });

        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The button is re-enabled and its text restored when the animation ends, and also
                // when onDestroy cancels it, because cancelling an animator also fires
                // onAnimationEnd.
                if (mtvTimeButton != null) {
                    mtvTimeButton.setEnabled(true);
                    mtvTimeButton.setText(R.string.get_verifycode);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mtvTimeButton != null) {
                    mtvTimeButton.setEnabled(false);
                }
            }
        });
        countdownAnimator.setDuration(60 * 1000).start();
    }


    public final void register() {

        // Nothing is sent unless every field passes validateForm.
        if (!validateForm()) return;
        try {
            Map<String, Object> map = new HashMap<>();

            map.put("phone", metPhoneNumber.getText().toString());
            map.put("realname", metUserName.getText().toString());
            //sha1的密码
            map.put("password", HashUtil.getSha1HexString(metPwd.getText().toString()));
            // Type "3" is the same value the SMS code request sends.
            map.put("type", String.valueOf(3));
            map.put("code", metSmsCode.getText().toString());

            map.put("channel_id", Channel.CHANNEL_RALSATO.getValue());
            map.put("ostype", "Android");
            map.put("appcode", MetadataUtils.getValue(RegisterActivity.this, "APP_CODE_TYPE", "1"));

            // Flag 10019 makes the reply land in the 10019 branch of onClassSucess. An exception
            // from hashing or posting is caught below and shown with its message.
            BookApi.postJsonUserInfoAlt(RegisterActivity.this, map, 10019,
                    RegisterActivity.this);


        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.register_error), e.getMessage()));
        }


    }

    @OnClick({R.id.tv_time_button, R.id.bbtn_register, R.id.btn_login, R.id.tv_protocol})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_time_button:
                // Requesting a code needs only a valid phone. The other fields are checked later,
                // at registration.
                if (!validatePhone()) return;
                //获取验证码请求参数
                String arg = SmsParamBuilder.buildSmsParams(metPhoneNumber.getText().toString(), String.valueOf(3), Channel.CHANNEL_RALSATO.getValue());

                if (TextUtils.isEmpty(arg)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.cannot_get_verifycode);
                    return;
                }

                try {
                    Map<String, Object> map = new HashMap<>();
                    // The built string is split on ##### and its first two parts are sent as A and
                    // B, so "p1#####p2" gives A=p1 and B=p2. The reply comes back under flag
                    // 10023.
                    map.put("A", arg.split("#####")[0]);
                    map.put("B", arg.split("#####")[1]);


                    BookApi.postJsonBaseSecond(RegisterActivity.this, map, 10023, RegisterActivity.this);
                } catch (CommonException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(), R.string.cannot_get_verifycode);
                } catch (NetException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(), R.string.cannot_get_verifycode);
                }

                break;
            case R.id.bbtn_register:
                register();
                break;
            case R.id.btn_login:
                Map<String, Object> map = new HashMap<>();
                // Opens the login screen with loginBackShow set to false.
                map.put("loginBackShow", false);
                IntentUtils.switchActivity(RegisterActivity.this, LoginActivity.class, map);
                break;
            case R.id.cb_protocol:
                break;
            case R.id.tv_protocol:
                //服务条款
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("url", WebUrls.PROTOCOL_URL);
                map1.put("title", getString(R.string.user_agreement));
                IntentUtils.switchActivity(RegisterActivity.this, SampleWebViewACT.class, map1);
                break;
        }
    }

    @Override
    public void onSucess(int eventFlag, String result) {

    }

    @Override
    public void onPrcess(int eventFlag, int current) {

    }

    @Override
    public void onError(int eventFlag, String message) {
        // Every request failure, whatever its flag, ends in the same toast with the message passed
        // in.
        ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.ajax_error_msg_), message));
    }

    @Override
    public void onProcessStart(int eventFlag) {

    }

    @Override
    public void onFinished(int eventFlag) {

    }

    @Override
    public void onClassSucess(int eventFlag, Object result) {
        // Status strings are mapped the same way for both flags: 200 is success, 202 means the
        // phone is already registered, 108 means a wrong code, and anything else shows
        // register_error with the server's message.
        switch (eventFlag) {
            case 10019:
                RespUserInfo respUserInfo = (RespUserInfo) result;
                if (respUserInfo.getStatus().equals("200")) {    //注册成功，返回数据
                    // The user record combines server data (id, token, id_str, registertype) with
                    // the typed name, which fills name, realname and username, and the typed
                    // phone.
                    UserInfo userInfo = new UserInfo();
                    userInfo.setId(respUserInfo.getData().getId());
                    userInfo.setToken(respUserInfo.getData().getToken());
                    userInfo.setId_str(respUserInfo.getData().getId_str());
                    userInfo.setRegistertype(respUserInfo.getData().getRegistertype());
                    userInfo.setName(metUserName.getText().toString());
                    userInfo.setRealname(metUserName.getText().toString());
                    userInfo.setUsername(metUserName.getText().toString());
                    userInfo.setPhone(metPhoneNumber.getText().toString());

                    UserInfoProvider.saveUserInfo(this, userInfo);
                    SharedPreferencesUtils.setParam(getApplicationContext(), "phone", metPhoneNumber.getText().toString());
                    try {
                        // The saved password is the same SHA-1 hex string sent at registration,
                        // never the plain text.
                        SharedPreferencesUtils.setParam(getApplicationContext(), "password", HashUtil.getSha1HexString(metPwd.getText().toString()));

                        // finish only schedules the close, so the activity can still start the
                        // home page, and Back will not return to this form.
                        RegisterActivity.this.finish();
                        IntentUtils.switchActivity(RegisterActivity.this, HomePageActivity.class, null);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (respUserInfo.getStatus().equals("202")) {    //用户已存在
                    ToastUtils.showToast(getApplicationContext(), R.string.txt_phone_exist);
                } else if (respUserInfo.getStatus().equals("108")) {    // 验证码错误
                    ToastUtils.showToast(getApplicationContext(), R.string.code_is_error);
                } else {    //其他异常
                    ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.register_error), respUserInfo.getMsg()));
                }
                break;
            case 10023:
                RespBase respBase = (RespBase) result;
                if (respBase.getStatus().equals("200")) {    //验证码发送成功
                    ToastUtils.showToast(getApplicationContext(), R.string.send_code_is_success);
                    // The countdown is started through runOnUiThread because its animator drives a
                    // view and must run on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 启动倒计时
                            startCountdown();
                        }
                    });

                } else if (respBase.getStatus().equals("202")) {    //用户已存在
                    ToastUtils.showToast(getApplicationContext(), R.string.txt_phone_exist);
                } else if (respBase.getStatus().equals("108")) {    // 验证码错误
                    ToastUtils.showToast(getApplicationContext(), R.string.code_is_error);
                } else {    //其他异常
                    ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.register_error), respBase.getMsg()));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching this activity's views once it is destroyed.
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
        }
    }

    @Override
    public String getUmengPageName() {
        return null;
    }
}
