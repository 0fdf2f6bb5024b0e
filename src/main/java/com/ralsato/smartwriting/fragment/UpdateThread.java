/*
 * Runs the APK download off the UI thread: the fragment's updateUtil fetches the given version and
 * reports through a DownloadListener2 that reads this thread's fragment and dialog.
 */
package com.ralsato.smartwriting.fragment;

import android.app.ProgressDialog;

import com.ralsato.commonlibrary.update.bean.VersionModel;
import com.ralsato.smartwriting.R;

public class UpdateThread extends Thread {
	public final MyNotesCenterFragment fragment;
	public final VersionModel model;
	public final ProgressDialog dialog;

	public UpdateThread(MyNotesCenterFragment fragment, VersionModel model, ProgressDialog dialog) {
		this.fragment = fragment;
		this.model = model;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		super.run();
		// updateUtil is set by checkVersion before any update dialog can appear.
		fragment.updateUtil.update(fragment.getContext(), model, R.mipmap.ic_video_watermark, new DownloadListener2(this));
	}
}
