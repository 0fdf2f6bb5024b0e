/*
 * Binds the playback activity's seven view fields from its layout and routes taps on the
 * play/pause container to onClickView. The container is looked up once, used for both its field
 * and the click listener, and kept so unbind can detach that listener after nulling the fields.
 * unbind is valid only once per binding.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class PregnantRecordPlayActivity_ViewBinding implements Unbinder {
  public PregnantRecordPlayActivity target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  public View playPauseView;

  public PregnantRecordPlayActivity_ViewBinding(final PregnantRecordPlayActivity target,
      View source) {
    this.target = target;

    View view;
    target.mivBookPage = Utils.findRequiredViewAsType(source, R.id.miv_book_page, "field 'mivBookPage'", ImageView.class);
    target.mllBookPage = Utils.findRequiredViewAsType(source, R.id.ll_book_page, "field 'mllBookPage'", FrameLayout.class);
    target.mivPlayPause = Utils.findRequiredViewAsType(source, R.id.miv_play_pause, "field 'mivPlayPause'", ImageView.class);
    // The description names both the field and the handler method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.mll_play_pause, "field 'mllPlayPause' and method 'onClickView'");
    target.mllPlayPause = Utils.castView(view, R.id.mll_play_pause, "field 'mllPlayPause'", LinearLayout.class);
    playPauseView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so rapid taps do not
    // toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.mtvAudioPosition = Utils.findRequiredViewAsType(source, R.id.mtv_audio_position, "field 'mtvAudioPosition'", TextView.class);
    target.mtvAudioTotal = Utils.findRequiredViewAsType(source, R.id.mtv_audio_total, "field 'mtvAudioTotal'", TextView.class);
    target.mSeekBarProgress = Utils.findRequiredViewAsType(source, R.id.seekBar_progress, "field 'mSeekBarProgress'", SeekBar.class);
  }

  @Override
  public void unbind() {
    PregnantRecordPlayActivity target = this.target;
    // A second unbind call is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mivBookPage = null;
    target.mllBookPage = null;
    target.mivPlayPause = null;
    target.mllPlayPause = null;
    target.mtvAudioPosition = null;
    target.mtvAudioTotal = null;
    target.mSeekBarProgress = null;

    // The listener refers to the target, so it is cleared along with the view reference.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
