/*
 * Reports page analytics for each activity. On resume, the page named by getUmengPageName starts,
 * the session resumes, and then onAfterResume runs. On pause, the page ends and the session
 * pauses.
 */
package com.ralsato.smartbook.activity.Base;

import com.ralsato.commonlibrary.UI.Activity.BaseActivity;

import unnamed.PageAnalytics;

public abstract class UmengBaseActivity extends BaseActivity {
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

    };
}
