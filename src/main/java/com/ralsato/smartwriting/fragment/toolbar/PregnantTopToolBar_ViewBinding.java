/*
 * Connects PregnantTopToolBar to its inflated views. The constructor resolves each of fifteen ids
 * in source, casts each view to its field type and assigns it to the target. The ten clickable
 * views also get a debounced listener that forwards the clicked view to onViewClicked, where its
 * id selects the code. unbind nulls every field and listener reference and throws on a second
 * call, so each binding instance can be unbound once.
 */
package com.ralsato.smartwriting.fragment.toolbar;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class PregnantTopToolBar_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses its null state to reject repeat
   * calls.
   */
  public PregnantTopToolBar target;

  /**
   * One field per clickable view. These references are separate from the target's fields, so
   * unbind can still remove listeners after the target's fields are cleared.
   */
  public View backView;

  public View penView;

  public View eraserView;

  public View recordView;

  public View myVideoView;

  public View bluetoothPenView;

  public View shareNoteView;

  public View picSelectedView;

  public View moreView;

  public View videoRecordView;

  public PregnantTopToolBar_ViewBinding(final PregnantTopToolBar target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, so a layout lacking any of the
    // fifteen ids fails at bind time rather than with a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    // castView checks the view against LinearLayout and throws on a mismatch, naming the field in
    // the message; changing a container's type in the layout requires matching the field type.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread loops again, so two
    // taps in the same frame produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked branch on v.getId(), which is why all ten listeners can
        // share one method.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pen, "field 'mPen' and method 'onViewClicked'");
    target.mPen = Utils.castView(view, R.id.pen, "field 'mPen'", LinearLayout.class);
    penView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.erasy, "field 'mEraser' and method 'onViewClicked'");
    target.mEraser = Utils.castView(view, R.id.erasy, "field 'mEraser'", LinearLayout.class);
    eraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'mRecord' and method 'onViewClicked'");
    target.mRecord = Utils.castView(view, R.id.ll_record, "field 'mRecord'", LinearLayout.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener. findRequiredViewAsType combines the lookup and the cast in one
    // call.
    target.mAudioRecordView = Utils.findRequiredViewAsType(source, R.id.audio_record, "field 'mAudioRecordView'", ImageView.class);
    target.mChronometerTime = Utils.findRequiredViewAsType(source, R.id.chronometer_time, "field 'mChronometerTime'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.pic_selected, "field 'mPicSelected' and method 'onViewClicked'");
    target.mPicSelected = Utils.castView(view, R.id.pic_selected, "field 'mPicSelected'", LinearLayout.class);
    picSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_video, "field 'mMyVideo' and method 'onViewClicked'");
    target.mMyVideo = Utils.castView(view, R.id.my_video, "field 'mMyVideo'", LinearLayout.class);
    myVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Binding order here differs from the @OnClick list; it only affects which missing id is
    // reported first when several are absent.
    view = Utils.findRequiredView(source, R.id.share, "field 'mShareNote' and method 'onViewClicked'");
    target.mShareNote = Utils.castView(view, R.id.share, "field 'mShareNote'", LinearLayout.class);
    shareNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bluetooth_pen, "field 'mBluetoothPen' and method 'onViewClicked'");
    target.mBluetoothPen = Utils.castView(view, R.id.bluetooth_pen, "field 'mBluetoothPen'", LinearLayout.class);
    bluetoothPenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'mrlMore' and method 'onViewClicked'");
    // This is the view getMoreLayout returns, so that method depends on this assignment having
    // run.
    target.mrlMore = Utils.castView(view, R.id.rl_more, "field 'mrlMore'", LinearLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the chronometers, the pen image is fetched without a listener, so taps on it reach
    // onViewClicked only if they fall inside the clickable bluetooth_pen container.
    target.mBluetoothPenImage = Utils.findRequiredViewAsType(source, R.id.bluetooth_pen_iv, "field 'mBluetoothPenImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_video_record, "field 'mllVideoRecord' and method 'onViewClicked'");
    target.mllVideoRecord = Utils.castView(view, R.id.ll_video_record, "field 'mllVideoRecord'", LinearLayout.class);
    videoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVideoRecordView = Utils.findRequiredViewAsType(source, R.id.video_record, "field 'mVideoRecordView'", ImageView.class);
    target.mVideoRecordTime = Utils.findRequiredViewAsType(source, R.id.chronometer_video_time, "field 'mVideoRecordTime'", Chronometer.class);
  }

  @Override
  public void unbind() {
    PregnantTopToolBar target = this.target;
    // Nulling this.target before clearing anything means a second unbind throws
    // IllegalStateException instead of touching the views already released below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any toolbar code that reads the bound fields sees null; for
    // example, getMoreLayout returns null.
    target.mBack = null;
    target.mPen = null;
    target.mEraser = null;
    target.mRecord = null;
    target.mAudioRecordView = null;
    target.mChronometerTime = null;
    target.mPicSelected = null;
    target.mMyVideo = null;
    target.mShareNote = null;
    target.mBluetoothPen = null;
    target.mrlMore = null;
    target.mBluetoothPenImage = null;
    target.mllVideoRecord = null;
    target.mVideoRecordView = null;
    target.mVideoRecordTime = null;

    // Listeners are detached through the binding's own references because the target's fields are
    // already null. Once detached, a click no longer reaches onViewClicked.
    backView.setOnClickListener(null);
    backView = null;
    penView.setOnClickListener(null);
    penView = null;
    eraserView.setOnClickListener(null);
    eraserView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    myVideoView.setOnClickListener(null);
    myVideoView = null;
    bluetoothPenView.setOnClickListener(null);
    bluetoothPenView = null;
    shareNoteView.setOnClickListener(null);
    shareNoteView = null;
    picSelectedView.setOnClickListener(null);
    picSelectedView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    videoRecordView.setOnClickListener(null);
    videoRecordView = null;
  }
}
