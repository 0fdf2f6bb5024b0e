/*
 * Shows the activity_help layout with the light title bar style and a light status bar, and
 * reports a null Umeng page name.
 */
package com.ralsato.smartwriting.activity;

import android.os.Bundle;

import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartwriting.R;

public class HelpActivity extends  UmengFBaseActivity {
    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }


    /**
     * No data is loaded; the screen shows only what activity_help contains.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }


    @Override
    public String getUmengPageName() {
        return null;
    }

}
