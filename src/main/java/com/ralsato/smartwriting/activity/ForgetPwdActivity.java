/*
 * Lets a user reset a forgotten password in two server requests: the time button asks for an SMS
 * code for the entered phone, and the submit button sends the phone, the code and the hashed new
 * password. Both requests go through BookApi with this activity as the IHttpListen callback.
 * onClassSucess and onError tell the replies apart by request code: 10024 for the SMS request and
 * 10022 for the reset. A successful SMS request starts a 60-second countdown that keeps the time
 * button disabled, and a successful reset stores the hashed password in preferences and closes the
 * screen.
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
import android.widget.TextView;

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
import com.ralsato.smartwriting.R;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import unnamed.BookApi;
import unnamed.Channel;
import unnamed.PhoneNumberUtils;
import unnamed.SmsParamBuilder;

public class ForgetPwdActivity extends UmengFBaseActivity
		implements IHttpListen {


    /**
     * ForgetPwdActivity_ViewBinding fills these fields from the layout, and its unbind sets them
     * back to null, which is why the countdown listeners check mtvTimeButton before using it.
     */
    @BindView(R.id.et_phone_number)
    public FEditText metPhoneNumber;
    @BindView(R.id.et_smscode)
    public FEditText metSmsCode;
    @BindView(R.id.tv_time_button)
	public TextView mtvTimeButton;
    @BindView(R.id.et_pwd)
    public FEditText metPwd;
    @BindView(R.id.btn_submit)
	public Button mbtnSubmit;


	// 倒计时动画
	public ValueAnimator countdownAnimator = null;

	/**
	 * 验证输入内容
	 */
	public final boolean validateInputs() {
		// Checks run phone, then SMS code, then password, and stop at the first failure, so the
		// user sees at most one error toast per submit.
		if (!validatePhone()) {
			return false;
		}

		if (!validateSmsCode()) {
			return false;
		}

		if (!validatePassword()) {
			return false;
		}

		return true;
	}

	// 验证密码
	public final boolean validatePassword() {
		String password = metPwd.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(getApplicationContext(), R.string.pwd_empty_error);
			return false;
		}

		int passwordLength = password.length();
		// Only the length is checked: "12345" is rejected with the length error and "123456"
		// passes; there is no upper bound or character rule.
		if (passwordLength < 6) {
			ToastUtils.showToast(getApplicationContext(), R.string.pwd_length_error);
			return false;
		}

		return true;
	}

	// 验证手机号码
	public final boolean validatePhone() {
		String phone = metPhoneNumber.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(getApplicationContext(), R.string.phone_empty_error);

			return false;
		}

		if (!PhoneNumberUtils.isValidPhoneNumber(phone)) {
			ToastUtils.showToast(getApplicationContext(), R.string.phone_pattern_error);
			return false;
		}

		return true;
	}

	// 验证短信
	public final boolean validateSmsCode() {
		String smsCode = metSmsCode.getText().toString();
		if (TextUtils.isEmpty(smsCode)) {
			ToastUtils.showToast(getApplicationContext(), R.string.smscode_empty_error);
			return false;
		}

		int smsCodeLength = smsCode.length();
		// The code must be exactly four characters: "123" and "12345" both fail and "0421" passes;
		// the characters themselves are not checked.
		if (smsCodeLength != 4) {
			ToastUtils.showToast(getApplicationContext(), R.string.smscode_length_error);

			return false;
		}

		return true;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Pre-fills the phone field from the "phone" preference, which LoginActivity writes after
		// a successful login; an empty stored value leaves the field as laid out.
		String name = (String) SharedPreferencesUtils.getParam(this, "phone", "");
		if (!TextUtils.isEmpty(name)) {
			metPhoneNumber.setText(name);
		}

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		StatusBarUtils.setStatusBarLightMode(this, true);

	}

	/**
	 * 开启动画
	 */
	public final void startCountdown() {
		// Counts from 60 down to 0 over 60,000 ms with a linear interpolator, so the value drops
		// by about one per second and the button reads, for example, "45(s)" fifteen seconds in.
		countdownAnimator = ValueAnimator.ofInt(60, 0);
		countdownAnimator.setInterpolator(new LinearInterpolator());
		countdownAnimator.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            if (mtvTimeButton != null) {
                mtvTimeButton.setText(value + "(s)");
            }
        });
		// Start disables the button so no second SMS request can be made during the countdown, and
		// end re-enables it and restores the smscode label; cancelling the animator from onDestroy
		// also reaches onAnimationEnd.
		countdownAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (mtvTimeButton != null) {
					mtvTimeButton.setEnabled(true);
					mtvTimeButton.setText(R.string.smscode);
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

	public final void submitPasswordReset() {
        if (!validateInputs()) {
            return;
        }
        try {
            // The password is sent only as the hex string from HashUtil.getSha1HexString, never as
            // the typed text; onClassSucess repeats the same hashing to store it.
            String pwd = HashUtil.getSha1HexString(metPwd.getText().toString());
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phone", metPhoneNumber.getText().toString());
            paramsMap.put("password", pwd);
            paramsMap.put("code", metSmsCode.getText().toString());
            paramsMap.put("channel_id", Channel.CHANNEL_RALSATO.getValue());
            paramsMap.put("type", String.valueOf(3));
            // Request code 10022 is what onClassSucess and onError use to recognise the reset
            // reply; an exception here is only printed, so the user gets no toast.
            BookApi.postJsonBaseFourth(this, paramsMap, 10022, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	@Override
	public void onClassSucess(int requestCode, Object resp) {
    if (requestCode == 10022) {
        RespBase respBase = (RespBase) resp;
        // On "200" the new password hash replaces the stored "password" preference and the
        // activity finishes; the "phone" preference is left unchanged.
        if (respBase.getStatus().equals("200")) {
            ToastUtils.showToast(getApplicationContext(), R.string.reset_pwd_sucess);

            try {
                SharedPreferencesUtils.setParam(getApplicationContext(), "password", HashUtil.getSha1HexString(metPwd.getText().toString()));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            finish();
        } else if (respBase.getStatus().equals("90003000")) {
            ToastUtils.showToast(getApplicationContext(), R.string.smscode_error);
        } else {
            String errorMsg = String.format(getString(R.string.reset_pwd_eror), respBase.getMsg());
            ToastUtils.showToast(getApplicationContext(), errorMsg);
        }

    } else if (requestCode == 10024) {// 短信

        RespBase respBase = (RespBase) resp;
        if (respBase.getStatus().equals("200")) {
            ToastUtils.showToast(getApplicationContext(), R.string.smscode_send_success);
            // The countdown is posted with runOnUiThread because the animator and the button it
            // updates belong to the main thread; if the callback already runs there, the countdown
            // starts at once.
            runOnUiThread(this::startCountdown);
        } else if (respBase.getStatus().equals("90002003")) {
            ToastUtils.showToast(getApplicationContext(), R.string.phone_pwd_error);
        } else {
            String errorMsg = String.format(getString(R.string.login_fail), respBase.getMsg());
            ToastUtils.showToast(getApplicationContext(), errorMsg);

        }

    }

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countdownAnimator != null) {
			countdownAnimator.cancel();
		}
	}

	@Override
	public void onError(int requestCode, String msg) {
    // Only the two request codes of this screen produce a toast; msg is not shown and other codes
    // are ignored.
    if (requestCode == 10022) {
        ToastUtils.showToast(getApplicationContext(), R.string.reset_pwd_fail);
    } else if (requestCode == 10024) {
        // 短信
        ToastUtils.showToast(getApplicationContext(), R.string.smscode_send_fail);
    }

	}

	@Override
	public void onSucess(int requestCode, String resp) {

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
		return R.layout.activity_forget_password;
	}



    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }




    @OnClick({R.id.tv_time_button, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time_button:
                // Requesting a code needs only a valid phone number; the SMS code and password
                // fields are not checked here.
                if (validatePhone()) {
                    String smsParams = SmsParamBuilder.buildSmsParams(metPhoneNumber.getText().toString(), String.valueOf(3), Channel.CHANNEL_RALSATO.getValue());
                    if (TextUtils.isEmpty(smsParams)) { // 无效
                        ToastUtils.showToast(getApplicationContext(), R.string.smscode_accept_param_error);
                        return;
                    }
                    // The built string holds two parts joined by "#####": the part before the
                    // delimiter goes under key "A" and the part after under "B", and the reply
                    // comes back to onClassSucess with request code 10024.
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("A", smsParams.split("#####")[0]);
                    paramsMap.put("B", smsParams.split("#####")[1]);
                    try {
                        BookApi.postJsonBaseThird(this, paramsMap, 10024, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.btn_submit:
                submitPasswordReset();
                break;
        }
    }


    @Override
    public String getUmengPageName() {
        return null;
    }
}
