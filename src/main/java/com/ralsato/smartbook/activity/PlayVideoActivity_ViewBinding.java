/*
 * Looks up the root layout and the video player in the source view by id and stores them in
 * PlayVideoActivity's public fields. findRequiredViewAsType fails when a view is missing or has
 * another type. unbind clears both fields once.
 */
package com.ralsato.smartbook.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.ralsato.smartbooklib.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  public PlayVideoActivity target;

  public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
    this.target = target;

    target.mllRootPlayVideo = Utils.findRequiredViewAsType(source, R.id.ll_root_play_video, "field 'mllRootPlayVideo'", LinearLayout.class);
    target.mJzPlayer = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'mJzPlayer'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    PlayVideoActivity target = this.target;
    // The target is nulled first, so a second unbind call finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllRootPlayVideo = null;
    target.mJzPlayer = null;
  }
}
