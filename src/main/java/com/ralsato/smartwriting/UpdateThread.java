/*
 * Calls UpdateUtil.update on its own thread for one VersionModel, passing a DownloadListener2 that
 * reads this thread's dialog and activity. activity.updateUtil must already exist, which
 * checkAppUpdate ensures.
 */
package com.ralsato.smartwriting;

import android.app.ProgressDialog;

import com.ralsato.commonlibrary.update.bean.VersionModel;

public class UpdateThread extends Thread {
    public final VersionModel model;
    public final ProgressDialog dialog;
    public final HomePageActivity activity;

    public UpdateThread(HomePageActivity activity, VersionModel model, ProgressDialog dialog) {
        this.activity = activity;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        super.run();
        activity.updateUtil.update(activity, model, R.mipmap.ic_video_watermark, new DownloadListener2(this));
    }
}
