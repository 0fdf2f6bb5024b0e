/*
 * Abstract activity base that fixes the creation order for subclasses: inflate getLayoutId, add
 * translucent status on API 19 and up, bind ButterKnife views, run initView then initData, then
 * pass the content view to VirtualNavBarAdapter and register with AppManager. One lazily built,
 * non-cancellable loading dialog is shared through mProgressDialog and mtvProgress by the show,
 * dismiss and setProgressNumber methods. onDestroy unregisters, unbinds and dismisses that dialog.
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
import com.ralsato.commonlibrary.UI.utils.VirtualNavBarAdapter;

/**
 * activity应用的基础类。
 * 封装了下列功能：butterknife初始化、加载进度对话框、Activity管理
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showProgressDialog call and set back to null by dismissProgressDialog
     * only if it was showing, so a built but hidden dialog is reused.
     */
    public Dialog mProgressDialog;
    public Unbinder mButterKnifeBinder;
    public TextView mtvProgress;

    /**
     * Time in ms of the last click isFastClick accepted; starting at 0 lets the very first click
     * through.
     */
    public long lastClick = 0;

    public abstract void initData();

    public abstract void initView();

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks its target views up in
        // the content hierarchy.
        setContentView(getLayoutId());
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //绑定Activity
        mButterKnifeBinder = ButterKnife.bind(this);
        // Runs after binding so subclasses can use bound fields, and views are set up before data
        // is loaded into them.
        initView();
        initData();

        // Runs after addFlags, so the flags passed here include the translucent status flag on API
        // 19 and up.
        VirtualNavBarAdapter.assistActivity(findViewById(android.R.id.content), getWindow().getAttributes().flags);
        AppManager.getAppManager().addActivity(this);
    }


    /**
     * 设置全屏显示
     */
    public void setFullScreen() {
        // requestWindowFeature is only accepted before content is added, so this must run before
        // setContentView.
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
        // -100 means leave the current orientation; any other value goes straight to
        // setRequestedOrientation.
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
        // Neither back nor outside taps close it, so it stays up until dismissProgressDialog or
        // onDestroy hides it.
        mProgressDialog.setCancelable(false);

        ImageView imageView = mProgressDialog.findViewById(R.id.show_alert_image);

        mtvProgress = mProgressDialog.findViewById(R.id.tv_progress);

        //loading动画
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        // The image's background must be an AnimationDrawable or the cast throws; the animation is
        // started once, when the dialog is built.
        drawable.start();
    }

    ///得到view
    public <T extends View> T $(int id) {
        // The result is cast to whatever View type the caller assigns it to, so a wrong type fails
        // at the call site; a missing id gives null.
        return super.findViewById(id);
    }

    public <T extends View> T $(View view, int id) {
        return view.findViewById(id);
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 7.0以上解决 FileUriExposureException
     */
    public void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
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
        // Skips when the activity is finishing so no dialog window is attached to an activity
        // being torn down.
        if (isFinishing()) return;
        // Ensures the dialog exists so mtvProgress is non-null before setText.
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
            mProgressDialog.dismiss();
        }

    }

    // 防止重复点击
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Only accepted clicks update lastClick: taps at t, t+100 and t+200 ms give false, true,
        // false, since 200 is not under 200.
        if (time - lastClick < 200) {
            return true;
        }
        lastClick = time;
        return false;
    }

}
