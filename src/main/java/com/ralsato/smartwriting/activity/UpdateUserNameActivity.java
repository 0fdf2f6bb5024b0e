/*
 * Lets the user change their name. The screen shows the current name as a hint, and submit sends
 * the typed text, together with the id and token from the cached "userInfo" JSON, to BookApi under
 * request code 10002. Replies arrive through the IHttpListen callbacks. On status "200", the
 * cached user info is rewritten with the new name in both username and realname and the screen
 * closes; otherwise the server message is shown in a toast. Destroying the screen cancels a
 * pending 10002 request.
 */
package com.ralsato.smartwriting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartwriting.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import unnamed.BookApi;

public class UpdateUserNameActivity extends UmengFBaseActivity implements IHttpListen {

    @BindView(R.id.update_user_name)
    public EditText mUpdateUserName;
    @BindView(R.id.btn_submit_user_name)
    public Button mbtnSubmitUserName;
    /**
     * Set on each submit and read back in onClassSucess, so the name written to the cache is the
     * one last submitted, not whatever the field holds when the reply arrives.
     */
    public String userName;


    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user_name;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        // This local shadows the field: the incoming name is only shown as a hint and is never
        // copied into the field.
        String userName;
        if (bundle != null) {
            userName = bundle.getString("userName");
        } else {
            userName = "";
        }
        // A missing bundle or a missing "userName" key leaves the hint as the layout defines it.
        if (!TextUtils.isEmpty(userName)) {
            mUpdateUserName.setHint(userName);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // The left button closes the screen without saving; title and right clicks do nothing.
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same context and code 10002 as the submit call, so the cancel targets that
        // request.
        HttpUtils.cancleRequest(this, 10002);
    }

    @Override
    public void onProcessStart(int type) {

    }

    @Override
    public void onPrcess(int persent, int fileType) {

    }

    @Override
    public void onSucess(int requestCode, String msg) {

    }

    @Override
    public void onClassSucess(int requestCode, Object responseData) {
        // Only the name-update reply is handled. Its payload is cast to RespBase, and the status
        // is compared as the string "200".
        if (requestCode == 10002) {

            RespBase respBase = (RespBase) responseData;

            if (respBase.getStatus().equals("200")) {
                ToastUtils.showToast(getApplicationContext(), R.string.modify_user_sucess);

                // The cache is read again rather than reused from submit time. The whole object is
                // then serialised again, so fields other than the two names are written back as
                // they were read.
                String userInfo = (String) SharedPreferencesUtils.getParam(this, "userInfo", "");
                Gson gson = new Gson();
                com.ralsato.smartbook.bean.UserInfo userInfo1 = gson.fromJson(userInfo, com.ralsato.smartbook.bean.UserInfo.class);
                userInfo1.setUsername(userName);
                userInfo1.setRealname(userName);
                SharedPreferencesUtils.setParam(this, "userInfo", JsonUtil.getGson().toJson(userInfo1));
                finish();
            } else {
                // modify_user_failed is a format string that takes the server message as its
                // argument.
                String postCodeError = String.format(getString(R.string.modify_user_failed), respBase.getMsg());
                ToastUtils.showToast(getApplicationContext(), postCodeError);
            }
        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        // Uses the same failure text as a server rejection, filled with the error message passed
        // in instead.
        String postCodeError = String.format(getString(R.string.modify_user_failed), msg);
        ToastUtils.showToast(getApplicationContext(), postCodeError);

    }

    @Override
    public void onFinished(int requestCode) {

    }

    @OnClick({R.id.btn_submit_user_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_user_name:
                // Text is taken exactly as typed; only an empty field is refused, so a name made
                // of spaces is still sent.
                userName = mUpdateUserName.getText().toString();

                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showToast(this, R.string.modify_user_name_empty);
                    return;
                }
                String userInfoStr = (String) SharedPreferencesUtils.getParam(this, "userInfo", "");
                Map<String, Object> mdata = new HashMap<>();
                Gson gson = new Gson();
                com.ralsato.smartbook.bean.UserInfo userInfo = gson.fromJson(userInfoStr, com.ralsato.smartbook.bean.UserInfo.class);
                mdata.clear();
                // The request body has three keys: the cached user's id, the new name under
                // "realname", and the cached token.
                mdata.put("id", userInfo.getId());
                mdata.put("realname", userName);
                mdata.put("token", userInfo.getToken());

                try {
                    // keeps the NetException catch below reachable for the compiler
                    if (false) {
                        throw (NetException) null;
                    }
                    // The activity is both the context and the listener, so every outcome comes
                    // back through the callbacks above.
                    BookApi.postJsonMapBase(this, 10002, mdata, this);
                } catch (CommonException e) {
                    // Failures when issuing the request are logged and shown like a request error.
                    // The screen stays open.
                    e.printStackTrace();
                    onError(10002, e.getMessage());
                } catch (NetException e) {
                    e.printStackTrace();
                    onError(10002, e.getMessage());
                }

                break;
        }
    }

    @Override
    public String getUmengPageName() {
        return null;
    }
}
