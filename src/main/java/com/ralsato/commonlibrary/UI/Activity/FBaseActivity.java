/*
 * Abstract activity base for layouts with an optional title bar. onCreate calls preSetContentView,
 * inflates getLayoutId, and wires any TitleBar found so a left tap closes through AppManager. It
 * then binds ButterKnife, runs initView and initData with the saved state, and registers with
 * AppManager. A lazily built loading dialog is shared by the show, dismiss and progress methods,
 * and onDestroy unregisters, unbinds and dismisses it.
 */
package com.ralsato.commonlibrary.UI.Activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsato.commonlibrary.AppManager;
import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;

/**
 * 带标题栏的activity基础类，标题栏左侧点击时关闭当前Activity。
 */
public abstract class FBaseActivity extends AppCompatActivity {
    public final static String TAG_BASE = "BaseActivity";
    /**
     * Built on demand by showProgressDialog and set to null only when dismissed while showing.
     */
    public Dialog mProgressDialog;
    public Unbinder mButterKnifeBinder;
    public TextView mtvProgress;
    public long lastClick = 0;
    /**
     * Null when the layout has no tb_main_title_bar view.
     */
    public TitleBar mTitleBar;

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView(Bundle savedInstanceState);

    public abstract int getLayoutId();

    /**
     * Hook run before setContentView, which is the point where window features such as
     * setFullScreen must be requested.
     */
    public abstract void preSetContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preSetContentView();
        setContentView(getLayoutId());

        // Looked up after inflation; layouts without this id simply get no title bar listener.
        mTitleBar = findViewById(R.id.tb_main_title_bar);

        //设置标题栏点击事件
        if (null != mTitleBar) {
            mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View titleBar) {
                    // A left tap delegates closing to AppManager rather than calling finish
                    // directly.
                    AppManager.getAppManager().finishAndRemoveActivity();
                }

                @Override
                public void onTitleClick(View titleBar) {
                }

                @Override
                public void onRightClick(View titleBar) {
                }
            });
        }
        //绑定Activity
        mButterKnifeBinder = ButterKnife.bind(this);
        // savedInstanceState is null on a first launch and holds the saved state after recreation.
        initView(savedInstanceState);
        initData(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }


    /**
     * 设置全屏显示
     */
    public void setFullScreen() {
        // Takes effect only from preSetContentView or earlier, since features cannot be requested
        // once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置方向，传入 -100 时不做改变
     * @param requestedOrientation {@link ActivityInfo#SCREEN_ORIENTATION_UNSPECIFIED,
    ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE,
    ActivityInfo#SCREEN_ORIENTATION_PORTRAIT,
    ActivityInfo#SCREEN_ORIENTATION_USER,
    ActivityInfo#SCREEN_ORIENTATION_BEHIND,
    ActivityInfo#SCREEN_ORIENTATION_SENSOR,
    ActivityInfo#SCREEN_ORIENTATION_NOSENSOR,
    ActivityInfo#SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
    ActivityInfo#SCREEN_ORIENTATION_SENSOR_PORTRAIT,
    ActivityInfo#SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
    ActivityInfo#SCREEN_ORIENTATION_REVERSE_PORTRAIT,
    ActivityInfo#SCREEN_ORIENTATION_FULL_SENSOR,
    ActivityInfo#SCREEN_ORIENTATION_USER_LANDSCAPE,
    ActivityInfo#SCREEN_ORIENTATION_USER_PORTRAIT,
    ActivityInfo#SCREEN_ORIENTATION_FULL_USER,
    ActivityInfo#SCREEN_ORIENTATION_LOCKED

    另外常用的两个参数是在屏幕允许的情况下，固定屏幕显示请设为：
    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT（纵向）
    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE（横向）}
     */
    public void setScreenOrientation(int requestedOrientation) {
        if (requestedOrientation != -100) {
            setRequestedOrientation(requestedOrientation);
        }
    }

    private void newProgressDialog() {
        mProgressDialog = new Dialog(this, R.style.confirmDialog);
        mProgressDialog.setContentView(R.layout.show_alert);
        //居中
        mProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Not cancellable by back or outside taps, so it stays up until it is dismissed in code.
        mProgressDialog.setCancelable(false);

        ImageView imageView = mProgressDialog.findViewById(R.id.show_alert_image);

        mtvProgress = mProgressDialog.findViewById(R.id.tv_progress);

        //loading动画
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        // Requires an AnimationDrawable background on the image, or the cast throws.
        drawable.start();
    }


    ///得到view
    public <T extends View> T $(int id) {
        // The result type comes from the caller's assignment, and a missing id returns null.
        return super.findViewById(id);
    }


    public <T extends View> T $(View view, int id) {
        return view.findViewById(id);
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Cleared only when it was showing, so a built but hidden dialog is kept for reuse.
            mProgressDialog = null;
        }
    }

    /**
     * 7.0以上解决 FileUriExposureException
     */
    public void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs the builder's policy as the process-wide StrictMode VM policy.
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
    }


    public void showProgressDialog() {
        if (mProgressDialog == null) {
            newProgressDialog();
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void setProgressNumber(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        // Returns without showing when the activity is finishing, so no dialog goes onto a closing
        // window.
        if (isFinishing()) return;
        showProgressDialog();
        mtvProgress.setText(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);

        //Activity解绑
        if (null != this.mButterKnifeBinder) {
            this.mButterKnifeBinder.unbind();
        }

        if (null != mProgressDialog) {
            // Dismissed whether or not it is showing, and the reference is left in place.
            mProgressDialog.dismiss();
        }
    }

    // 防止重复点击
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A click within 200 ms of the last accepted one counts as repeated: clicks at t, t+150
        // and t+250 return false, true, false, because rejected clicks do not move lastClick.
        if (time - lastClick < 200) {
            return true;
        }
        lastClick = time;
        return false;
    }

}
