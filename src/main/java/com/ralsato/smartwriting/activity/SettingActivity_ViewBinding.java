/*
 * Connects SettingActivity's views to its fields and click handler. The constructor looks up each
 * required view in the source and stores it in the matching field. It also keeps a second
 * reference to each view that gets a listener and routes every click through a debouncing listener
 * to onClickView. unbind undoes this by nulling the activity's fields, detaching the listeners and
 * dropping the kept references; a second call throws IllegalStateException.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target,View source){
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source,R.id.llCheckUpdate,"field 'mllCheckUpdate' and method 'onClickView'");
        target.mllCheckUpdate = Utils.castView(view,R.id.llCheckUpdate,"field 'mllCheckUpdate'",LinearLayout.class);
        // The kept reference lets unbind remove this listener after the activity fields are
        // nulled.
        checkUpdateView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a quick double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source,R.id.ll_myHelp,"field 'mllMyHelp' and method 'onClickView'");
        target.mllMyHelp = Utils.castView(view,R.id.ll_myHelp,"field 'mllMyHelp'",LinearLayout.class);
        this.helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source,R.id.ll_myProtocol,"field 'mllMyProtocol' and method 'onClickView'");
        target.mllMyProtocol = Utils.castView(view,R.id.ll_myProtocol,"field 'mllMyProtocol'",LinearLayout.class);
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source,R.id.ll_myAbout,"field 'mllMyAbout' and method 'onClickView'");
        target.mllMyAbout = Utils.castView(view,R.id.ll_myAbout,"field 'mllMyAbout'",LinearLayout.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source,R.id.ll_penSetting,"field 'mllPenSetting' and method 'onClickView'");
        target.mllPenSetting = Utils.castView(view,R.id.ll_penSetting,"field 'mllPenSetting'",LinearLayout.class);
        penSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });

        // The two divider views and the pen type label are bound without listeners, so unbind only
        // nulls their fields.
        target.mPenSettingLine = Utils.findRequiredView(source,R.id.border2,"field 'mPenSettingLine'");
        target.mtvPenType = Utils.findRequiredViewAsType(source,R.id.tv_penType,"field 'mtvPenType'",TextView.class);

        view = Utils.findRequiredView(source,R.id.ll_videoSetting,"field 'mllVideoSetting' and method 'onClickView'");
        target.mllVideoSetting = Utils.castView(view,R.id.ll_videoSetting,"field 'mllVideoSetting'",LinearLayout.class);
        videoSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });

        target.mVideoSettingLine = Utils.findRequiredView(source,R.id.border3,"field 'mVideoSettingLine'");
        view = Utils.findRequiredView(source,R.id.btn_logout,"field 'mbtnLogout' and method 'onClickView'");
        target.mbtnLogout = Utils.castView(view,R.id.btn_logout,"field 'mbtnLogout'",Button.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source,R.id.ll_userInfo,"field 'mllUserInfo' and method 'onClickView'");
        target.mllUserInfo = Utils.castView(view,R.id.ll_userInfo,"field 'mllUserInfo'",LinearLayout.class);
        userInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source,R.id.ll_share,"field 'mllShare' and method 'onClickView'");
        target.mllShare = Utils.castView(view,R.id.ll_share,"field 'mllShare'",LinearLayout.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source,R.id.ll_scoff,"field 'mllScoff' and method 'onClickView'");
        target.mllScoff = Utils.castView(view,R.id.ll_scoff,"field 'mllScoff'",LinearLayout.class);
        scoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source,R.id.ll_judge,"field 'mllJudge' and method 'onClickView'");
        target.mllJudge = Utils.castView(view,R.id.ll_judge,"field 'mllJudge'",LinearLayout.class);
        judgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });

        // The privacy row has no activity field; it is looked up only to attach the click listener
        // and is held solely in privacyView.
        view = Utils.findRequiredView(source,R.id.ll_privacy_proto,"method 'onClickView'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind(){
        SettingActivity settingactivity = target;
        // A null target means unbind has already run.
        if(settingactivity == null)
            throw new IllegalStateException("Bindings already cleared.");

        // target is cleared first, so a second call fails at the check above.
        target = null;
        settingactivity.mllCheckUpdate = null;
        settingactivity.mllMyHelp = null;
        settingactivity.mllMyProtocol = null;
        settingactivity.mllMyAbout = null;
        settingactivity.mllPenSetting = null;
        settingactivity.mPenSettingLine = null;
        settingactivity.mtvPenType = null;
        settingactivity.mllVideoSetting = null;
        settingactivity.mVideoSettingLine = null;
        settingactivity.mbtnLogout = null;
        settingactivity.mllUserInfo = null;
        settingactivity.mllShare = null;
        settingactivity.mllScoff = null;
        settingactivity.mllJudge = null;
        // Each listener captured the constructor's target argument, so removing it stops these
        // views from referencing the activity.
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        penSettingView.setOnClickListener(null);
        penSettingView = null;
        videoSettingView.setOnClickListener(null);
        videoSettingView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        userInfoView.setOnClickListener(null);
        userInfoView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        scoffView.setOnClickListener(null);
        scoffView = null;
        judgeView.setOnClickListener(null);
        judgeView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }

    /**
     * Click-bearing views kept only for unbind; each is set in the constructor and cleared in
     * unbind.
     */
    public View checkUpdateView;
    public View helpView;
    public View protocolView;
    public View aboutView;
    public View penSettingView;
    public View videoSettingView;
    public View logoutView;
    public View userInfoView;
    public View shareView;
    public View scoffView;
    public View judgeView;
    public View privacyView;
}
