/*
 * A base fragment that inflates a subclass-supplied layout, binds its views with ButterKnife, then
 * runs initUI, getBundle with the arguments, and initData, in that order. It keeps the host
 * Activity and Context from onAttach. It also keeps a lazily created progress dialog with a frame
 * animation and a text label, and a 200 ms click debounce. onDestroyView dismisses the dialog and
 * unbinds the views.
 */
package com.ralsato.commonlibrary.UI.Frament;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsato.commonlibrary.R;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    public String        TAG;
    /**
     * Time in ms of the last accepted click; starting at 0 means the first click is accepted.
     */
    public long          lastClick = 0;
    public Dialog        progressDialog;
    public Context       mContext;
    public Activity      mActivity;
    public Unbinder      mButterKnifeBinder;
    public View          mRootView;
    public TextView      mtvProgress;

    public void getBundle(Bundle args) {
    }

    public abstract int getLayoutId();

    public abstract void initUI(View rootView, Bundle savedInstanceState);

    public void initData() {
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public View getLayoutView() {
        return mRootView;
    }

    /**
     * Returns false and records the time when at least 200 ms have passed; clicks at 1000 and 1150
     * give false then true, and a rejected click leaves lastClick unchanged.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClick >= 200) {
            lastClick = time;
            return false;
        }
        return true;
    }

    /**
     * Uses mActivity, so it must run after onAttach; the image background in show_alert has to be
     * an AnimationDrawable for the cast below.
     */
    public void newProgressDialog() {
        progressDialog = new Dialog(mActivity, R.style.confirmDialog);
        progressDialog.setContentView(R.layout.show_alert);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        final ImageView mImageView = progressDialog.findViewById(R.id.show_alert_image);
        mtvProgress = progressDialog.findViewById(R.id.tv_progress);
        // 播放帧动画
        AnimationDrawable ad = (AnimationDrawable) mImageView.getBackground();
        ad.start();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host context is cast, so it must be an Activity.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutView returns mRootView, so a view kept from an earlier creation is reused
        // instead of inflated again; inflation uses no parent, so container layout params are not
        // applied.
        if (getLayoutView() != null) {
            mRootView = getLayoutView();
        } else {
            mRootView = inflater.inflate(getLayoutId(), null);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        super.onDestroyView();
        if (mButterKnifeBinder != null) {
            mButterKnifeBinder.unbind();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TAG = this.getClass().getSimpleName();
        // Binding comes first so bound fields are ready in initUI; arguments are passed to
        // getBundle only after initUI, so initUI cannot use values set there.
        mButterKnifeBinder = ButterKnife.bind(this, view);
        initUI(view, savedInstanceState);
        getBundle(getArguments());
        initData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 进度条
     */
    public void setProgressNumber(String s) {
        // Null or empty text is ignored; a destroyed or finishing activity shows nothing, and the
        // check is skipped when the fragment has no activity.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (getActivity() != null) {
            if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
        }
        // Creates the dialog on first use, which also sets mtvProgress before the text is written.
        showProgressDialog();
        mtvProgress.setText(s);
    }

    public void showProgressDialog() {
        // The dialog is built once and reused; show is called only when it is not already showing.
        if (progressDialog == null) {
            newProgressDialog();
        }
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

}
