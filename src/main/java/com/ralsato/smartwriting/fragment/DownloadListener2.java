/*
 * Relays update download events to the UpdateThread's fragment: start sets its downloading flag,
 * progress moves the dialog bar, and finish or error dismiss the dialog and clear the flag.
 */
package com.ralsato.smartwriting.fragment;

import com.ralsato.commonlibrary.update.IUpdateListener;

public class DownloadListener2 implements IUpdateListener{
	public final UpdateThread updateThread;

	public DownloadListener2(UpdateThread updateThread) {
		this.updateThread = updateThread;
	}

	@Override
	public void downLoadProcess(int progress, long download, long total) {
		updateThread.dialog.setProgress(progress);
	}

	@Override
	public void finishDownLoad() {
		updateThread.dialog.dismiss();
		updateThread.fragment.downloading = false;
	}

	@Override
	public void onError(String error) {
		// Clearing the flag first lets the dialog's dismiss listener see no running download.
		updateThread.fragment.downloading = false;
		updateThread.dialog.dismiss();
	}

	@Override
	public void startDownLoad() {
		updateThread.fragment.downloading = true;
	}
}
