/*
 * Runs UpdateUtil.update off the main thread, giving it an UpdateDownloadListener that reaches
 * back to this thread's dialog and activity.
 */
package com.ralsato.smartwriting.activity;

import android.app.ProgressDialog;

import com.ralsato.commonlibrary.update.bean.VersionModel;
import com.ralsato.smartwriting.R;

public class UpdateThread extends Thread {
    public final ProgressDialog dialog;
    public final VersionModel model;
    //include UpdateUtil instance
    public final SettingActivity activity;

    public UpdateThread(SettingActivity activity, VersionModel model, ProgressDialog dialog) {
        this.activity = activity;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        super.run();
        // Relies on activity.updateUtil already being set; in the shown flow, checkUpdate creates
        // it before any update dialog can appear.
        activity.updateUtil.update(activity, model, R.mipmap.group_deafult, new UpdateDownloadListener(this));
    }
}
