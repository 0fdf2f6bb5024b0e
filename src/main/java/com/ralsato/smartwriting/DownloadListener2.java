/*
 * Passes update-download events to HomePageActivity through the UpdateThread it holds. Start and
 * finish set or clear the activity's downloading flag, and finish and error close the thread's
 * progress dialog.
 */
package com.ralsato.smartwriting;

import com.ralsato.commonlibrary.update.IUpdateListener;

public class DownloadListener2 implements IUpdateListener {
    public final UpdateThread thread;

    public DownloadListener2(UpdateThread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public void finishDownLoad() {
        thread.dialog.dismiss();
        thread.activity.downloading = false;
    }

    @Override
    public void onError(String err) {
        thread.activity.downloading = false;
        thread.dialog.dismiss();
    }

    @Override
    public void startDownLoad() {
        thread.activity.downloading = true;
    }

    @Override
    public void downLoadProcess(int total_n, long final_n, long max_n) {
        // Only the first argument becomes the dialog's progress; the two long values are ignored.
        thread.dialog.setProgress(total_n);
    }
}
