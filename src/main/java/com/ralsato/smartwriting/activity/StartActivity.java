/*
 * Entry screen for users who are not logged in, with buttons that open LoginActivity and
 * RegisterActivity. initView makes the status bar fully transparent and moves mTvStatusAlpha down
 * by the status bar's height so it is not hidden behind it. Pressing back finishes every activity
 * tracked by AppManager rather than only this one.
 */
package com.ralsato.smartwriting.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.AppManager;
import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;

public class StartActivity extends UmengFBaseActivity {
    @BindView(R.id.login_button)
    public Button mLogin;
    @BindView(R.id.register_button)
    public Button mRegisterUser;
    @BindView(R.id.tv_status_alpha)
    public TextView mTvStatusAlpha;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarAlpha(this, 0);
        StatusBarUtils.addMarginTopEqualStatusBarHeight(mTvStatusAlpha);
    }

    @Override
    public void preSetContentView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }


    @Override
    public String getUmengPageName() {
        return "StartActivity";
    }


    /**
     * The back key is consumed here and closes the whole app; any other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void exitApp() {
        AppManager.getAppManager().finishAndRemoveAllActivity();
    }

    /**
     * Both buttons share this handler and are told apart by view id. The generated binding class
     * attaches it to them.
     */
    @OnClick({R.id.login_button, R.id.register_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                IntentUtils.switchActivity(StartActivity.this, LoginActivity.class, null);
                break;
            case R.id.register_button:
                IntentUtils.switchActivity(StartActivity.this, RegisterActivity.class, null);
                break;
        }
    }
}
