/*
 * Keeps text at the default font scale whatever the system setting is. It also reports page
 * analytics: page start and session resume in onResume, followed by the onAfterResume hook, and
 * page end and session pause in onPause.
 */
package com.ralsato.smartbook.activity.Base;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.ralsato.commonlibrary.UI.Activity.FBaseActivity;

import unnamed.PageAnalytics;

public abstract class UmengFBaseActivity extends FBaseActivity {
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // When the scale is not 1, the whole configuration, not only fontScale, is replaced with
        // defaults through setToDefaults. The defaults are applied to the Resources before they
        // are returned.
        if (res.getConfiguration().fontScale != 1) {  //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();  //在这里设置为默认值
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the reset again after a configuration change that brings a non-default scale.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageAnalytics.onPageEnd(this.getUmengPageName());
        PageAnalytics.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageAnalytics.onPageStart(this.getUmengPageName());
        PageAnalytics.onResume(this);
        onAfterResume();
    }

    public abstract String getUmengPageName();

    public void onAfterResume() {
        ;
    }
}
