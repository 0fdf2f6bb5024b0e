/*
 * Launch screen that fades in the splash image and, after a one-second delay, decides where to go
 * next. On first use it shows an agreement dialog; when a stored password and stored user info
 * both exist it logs in automatically; otherwise it opens StartActivity. The delay is a DISMISS
 * message on the handler, which calls checkLaunchState. Accepting the agreement sends the same
 * message with no delay, so the check runs again with the flag now set. Login results come back
 * through onClassSucess or onError under request code 5001 and lead to HomePageActivity or
 * StartActivity, and onDestroy drops any pending message.
 */
package com.ralsato.smartwriting.activity;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.update.utils.NetWorkUtils;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.net.RespUserInfo;
import com.ralsato.smartwriting.HomePageActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.AgreementDialog;
import unnamed.BookApi;
import unnamed.Channel;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import unnamed.UserInfoProvider;

public class SplashActivity extends UmengFBaseActivity implements IHttpListen {
    public static final int DISMISS = 101;

    public AlphaAnimation fadeAnimation;

    /**
     * Handler bound to the looper of the thread that constructs the activity. DISMISS runs the
     * launch check, and other codes are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS:
                    handleDismiss(SplashActivity.this);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @BindView(R.id.ivSplash)
    public ImageView mSplashView;

    @Override
    public void onAfterResume() {
        super.onAfterResume();
    }

    /**
     * Reads the "FinishProtocol" flag from shared preferences. While it is false, only the
     * agreement dialog is shown, and the rest of the check waits for the user's answer. Declining
     * finishes the activity; accepting stores true and reruns this check through an immediate
     * DISMISS message. Touching outside the dialog does not dismiss it, and it is only shown while
     * the activity is neither destroyed nor finishing.
     */
    public final void checkLaunchState() {

        Boolean finishProtocol = (Boolean) SharedPreferencesUtils.getParam(this, "FinishProtocol", false);
        if (!finishProtocol) {

            AgreementDialog mAgreementDialog = new AgreementDialog(this);
            mAgreementDialog.setListener(new AgreementDialog.ConfirmListener() {
                @Override
                public void onResult(boolean confirmed) {
                    if (!confirmed) {
                        finish();
                        return;
                    }
                    SharedPreferencesUtils.setParam(SplashActivity.this, "FinishProtocol", true);
                    startDismissDelay(SplashActivity.this, 0);
                }
            });
            mAgreementDialog.setCanceledOnTouchOutside(false);
            if (!isDestroyed() && !isFinishing()) {
                mAgreementDialog.show();
            }
            return;
        }
        // Once the agreement is accepted, stored user info plus a stored password lead to
        // auto-login. A password alone opens StartActivity with loginBackShow set to true, and
        // anything else opens StartActivity with no extras. In both non-login cases this activity
        // finishes.
        final String userInfoStr = (String) SharedPreferencesUtils.getParam(this, "userInfo", "");

        final String password = (String) SharedPreferencesUtils.getParam(this, "password", "");
        boolean hasPassword = !TextUtils.isEmpty(password);

        boolean hasUserInfo = !TextUtils.isEmpty(userInfoStr);
        if (hasUserInfo && hasPassword) {
            requestLogin();//autoLogin
        } else {
            if (hasPassword && !hasUserInfo) {
                Map<String, Object> map = new HashMap<>();
                map.put("loginBackShow", true);
                IntentUtils.switchActivity(SplashActivity.this, StartActivity.class, map);
                finish();
            } else {
                IntentUtils.switchActivity(SplashActivity.this, StartActivity.class, null);
                finish();
            }
        }
    }

    /**
     * Posts the stored phone and password as username and password, together with the channel and
     * type 3, under request code 5001. A CommonException or NetException from the post is routed
     * to onError, so the user still lands on StartActivity.
     */
    public final void requestLogin() {
        try {
            final String phone = (String) SharedPreferencesUtils.getParam(this, "phone", "");

            final String password = (String) SharedPreferencesUtils.getParam(this, "password", "");

            final Map<String, Object> paraMap = new HashMap<String, Object>();
            paraMap.put("username", phone);
            paraMap.put("password", password);
            paraMap.put("channel_id", Channel.CHANNEL_RALSATO.getValue());
            paraMap.put("type", String.valueOf(3));

            BookApi.postJsonUserInfo(this, paraMap, 5001, this);
        } catch (CommonException e) {
            e.printStackTrace();
            onError(5001, e.getMessage());
        } catch (NetException e) {
            e.printStackTrace();
            onError(5001, e.getMessage());
        }

    }

    /**
     * Fades the splash image from half to full opacity over two seconds, and its listener only
     * logs. Navigation does not wait for the fade, because the dismiss message is sent after 1000
     * ms.
     */
    public final void startSplashAnimation() {
        fadeAnimation = new AlphaAnimation(0.5f, 1.0f);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Logger.d("SplashActivity", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.d("onAnimationEnd");

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Logger.d("SplashActivity", "onAnimationRepeat");
            }
        });
        fadeAnimation.setDuration(2000);
        mSplashView.startAnimation(fadeAnimation);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        System.currentTimeMillis();
        startSplashAnimation();
        sendDismissMessage(1000);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Finishes at once when no network is available. On API 21 and above, the window then
        // draws under a transparent status bar.
        boolean isNetConnect = NetWorkUtils.getNetworkStatus(PregnantApplication.instance);
        if (!isNetConnect) {
            finish();//网络不可用，退出
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            //获取到主题的根试图
            Window window = getWindow();
            View decorView = window.getDecorView();
            // The insets listener keeps the system's left, right and bottom insets but replaces
            // the top inset with 0. This lets the decor view lay content out under the status bar
            // rather than below it. requestApplyInsets makes the new listener take effect.
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                    final WindowInsets originWindowInsets = view.onApplyWindowInsets(windowInsets);
                    return originWindowInsets.replaceSystemWindowInsets(originWindowInsets.getSystemWindowInsetLeft(),
                            0, originWindowInsets.getSystemWindowInsetRight(), originWindowInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            //将状态设置成透明颜色
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void preSetContentView() {


    }

    @Override
    public void onDestroy() {
        // Removing all pending messages stops a queued DISMISS from running checkLaunchState after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPrcess(int nRequestCode, int progress) {

    }

    @Override
    public void onProcessStart(int nRequestCode) {

    }

    @Override
    public void onClassSucess(int nRequestCode, Object obj) {
        // A non-200 status shows the server's message and falls back to StartActivity. Otherwise
        // the returned user data is saved through UserInfoProvider and HomePageActivity is opened.
        if (nRequestCode == 5001) {
            dismissProgressDialog();
            RespUserInfo resp = (RespUserInfo) obj;
            final String status = resp.getStatus();
            if (!status.equals("200")) {
                ToastUtils.showToast(PregnantApplication.instance, resp.getMsg());
                IntentUtils.switchActivity(this, StartActivity.class, null);
                finish();
                return;
            }
            UserInfoProvider.saveUserInfo(this, resp.getData());//维护User数据

            finish();
            IntentUtils.switchActivity(this, HomePageActivity.class, null);
        }
    }

    /**
     * Any error, whatever the request code, sends the user to StartActivity and closes the splash
     * screen.
     */
    @Override
    public void onError(int nRequestCode, String error) {
        IntentUtils.switchActivity(this, StartActivity.class, null);
        finish();
    }

    @Override
    public void onFinished(int nRequestCode) {

    }

    @Override
    public void onSucess(int nRequestCode, String msg) {

    }

    /**
     * Static entry used by the handler; it only forwards to checkLaunchState.
     */
    public static void handleDismiss(SplashActivity mSplashActivity) {
        mSplashActivity.checkLaunchState();
    }

    /**
     * Queues DISMISS after delayTimes milliseconds, so a delay of 0 runs it on the next pass of
     * the message loop.
     */
    public final void sendDismissMessage(int delayTimes) {
        Logger.d("enter dismiss");
        Message message = handler.obtainMessage();
        message.what = DISMISS;
        handler.sendMessageDelayed(message, delayTimes);
    }

    public static void startDismissDelay(SplashActivity mSplashActivity, int delayTimes) {
        mSplashActivity.sendDismissMessage(delayTimes);
    }

    @Override
    public String getUmengPageName() {
        return "SplashActivity";
    }
}
