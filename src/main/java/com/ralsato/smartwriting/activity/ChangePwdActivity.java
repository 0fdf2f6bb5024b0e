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

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import unnamed.BookApi;
import unnamed.UserInfoProvider;

public class ChangePwdActivity extends UmengFBaseActivity implements IHttpListen {

    @BindView(2131296567)
    public FEditText metPwd;
    @BindView(2131296562)
    public FEditText metNewPwd;
    @BindView(2131296563)
    public FEditText metNewPwdAgain;
    @BindView(2131296418)
    public Button mbtnSubmit;

    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public void onClassSucess(int requestCode, Object result) {
        if (requestCode == 10021) {
            dismissProgressDialog();
            RespBase userInfo = (RespBase) result;
            if (userInfo.getStatus().equals("200")) {
                ToastUtils.showToast(getApplicationContext(), 2131755095);

                try {
                    SharedPreferencesUtils.setParam(this, "password", HashUtil.getSha1HexString(metNewPwd.getText().toString()));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                finish();
            } else if (userInfo.getStatus().equals("103")) {
                ToastUtils.showToast(getApplicationContext(), 2131755098);
            } else {
                ToastUtils.showToast(getApplicationContext(),
                        String.format(getResources().getString(2131755365), userInfo.getMsg()));
            }
        }
    }

    @Override
    public void onSucess(int requestCode, String result) {

    }

    @Override
    public void onError(int requestCode, String result) {
        if (requestCode == 10021) {
            dismissProgressDialog();
            ToastUtils.showToast(getApplicationContext(), 2131755093);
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
        return 2131492923;
    }


    @OnClick(2131296418)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296418:
                submitPasswordChange();
                break;
        }
    }

    public final boolean isInputValid() {

        return validateInputs();

    }

    public final boolean validateInputs() {

        String pwd = metPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getApplicationContext(), 2131755573);
            return false;
        }

        if (pwd.length() < 6) {
            ToastUtils.showToast(getApplicationContext(), 2131755571);
            return false;
        }

        String newPwd = metNewPwd.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(getApplicationContext(), 2131755573);
            return false;
        }

        if (newPwd.length() < 6) {
            ToastUtils.showToast(getApplicationContext(), 2131755571);
            return false;
        }

        String newPwdAgain = metNewPwdAgain.getText().toString();

        if (!newPwd.equals(newPwdAgain)) {
            ToastUtils.showToast(getApplicationContext(), 2131755097);
            return false;
        }
        return true;
    }

    public final void submitPasswordChange() {

        if (isInputValid() == false) {
            return;
        }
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
            BookApi.postJsonBase(this, param, 10021, this);

            setProgressNumber(getString(2131755572));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
