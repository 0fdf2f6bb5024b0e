/*
 * Reports UpdateUtil's download events back through the UpdateThread it holds: progress goes to
 * that thread's dialog, and start, finish and error set the activity's isDownloading flag, which
 * downloadUpdate's dismiss listener reads.
 */
package com.ralsato.smartwriting.activity;

import com.ralsato.commonlibrary.update.IUpdateListener;

public class UpdateDownloadListener implements IUpdateListener {
    public final UpdateThread updateThread;

    public UpdateDownloadListener(UpdateThread updateThread) {
        this.updateThread = updateThread;
    }

    @Override
    public void onError(final String error) {
        // The flag is cleared before dismiss, so the dismiss listener does not move a failed
        // download to the background.
        updateThread.activity.isDownloading = false;

        updateThread.dialog.dismiss();
    }

    @Override
    public void startDownLoad() {
        //开始下载
        updateThread.activity.isDownloading = true;
    }

    @Override
    public void downLoadProcess(final int size, final long currentSize, final long totalSize) {
        updateThread.dialog.setProgress(size);
    }

    @Override
    public void finishDownLoad() {
        updateThread.dialog.dismiss();

        //完成下载
        updateThread.activity.isDownloading = false;
    }
}
