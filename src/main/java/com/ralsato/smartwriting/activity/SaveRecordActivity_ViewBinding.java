/*
 * Connects a SaveRecordActivity to its inflated layout. Each required widget is looked up by
 * resource id and stored in the activity's field, and the five clickable ones also get a click
 * listener that calls the activity's onViewClick with the clicked view. Those five views are kept
 * here so unbind can detach their listeners. unbind clears every field it set and fails if it is
 * called a second time.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class SaveRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value is how unbind detects a repeat call.
   */
  public SaveRecordActivity target;

  public View viewCbCover1;

  public View viewIvCover2;

  public View viewCbCover2;

  public View viewTvSaveLocal;

  public View viewTvSaveCloud;

  public SaveRecordActivity_ViewBinding(final SaveRecordActivity target, View source) {
    this.target = target;

    View view;
    target.etVideoFilename = Utils.findRequiredViewAsType(source, R.id.et_videoFilename, "field 'etVideoFilename'", EditText.class);
    target.etVideoDesc = Utils.findRequiredViewAsType(source, R.id.et_videoDesc, "field 'etVideoDesc'", EditText.class);
    // The first cover image is bound without a listener, unlike the second, which opens the photo
    // chooser through onViewClick.
    target.ivCover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover1, "field 'ivCover1'", ImageView.class);
    // Found untyped first so the same view can be cast into the field and also be given a
    // listener.
    view = Utils.findRequiredView(source, R.id.cb_cover1, "field 'cbCover1' and method 'onViewClick'");
    target.cbCover1 = Utils.castView(view, R.id.cb_cover1, "field 'cbCover1'", CheckBox.class);
    viewCbCover1 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding. All five listeners
    // share onViewClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover2, "field 'ivCover2' and method 'onViewClick'");
    target.ivCover2 = Utils.castView(view, R.id.iv_cover2, "field 'ivCover2'", ImageView.class);
    viewIvCover2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_cover2, "field 'cbCover2' and method 'onViewClick'");
    target.cbCover2 = Utils.castView(view, R.id.cb_cover2, "field 'cbCover2'", CheckBox.class);
    viewCbCover2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saveLocal, "field 'tvSaveLocal' and method 'onViewClick'");
    target.tvSaveLocal = Utils.castView(view, R.id.tv_saveLocal, "field 'tvSaveLocal'", TextView.class);
    viewTvSaveLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saveCloud, "field 'tvSaveCloud' and method 'onViewClick'");
    target.tvSaveCloud = Utils.castView(view, R.id.tv_saveCloud, "field 'tvSaveCloud'", TextView.class);
    viewTvSaveCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SaveRecordActivity target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVideoFilename = null;
    target.etVideoDesc = null;
    target.ivCover1 = null;
    target.cbCover1 = null;
    target.ivCover2 = null;
    target.cbCover2 = null;
    target.tvSaveLocal = null;
    target.tvSaveCloud = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold.
    viewCbCover1.setOnClickListener(null);
    viewCbCover1 = null;
    viewIvCover2.setOnClickListener(null);
    viewIvCover2 = null;
    viewCbCover2.setOnClickListener(null);
    viewCbCover2 = null;
    viewTvSaveLocal.setOnClickListener(null);
    viewTvSaveLocal = null;
    viewTvSaveCloud.setOnClickListener(null);
    viewTvSaveCloud = null;
  }
}
