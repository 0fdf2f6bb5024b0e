/*
 * Binds the views of an UploadViewHolderBak row. The constructor looks up each required view by id
 * in the source view, casts it and stores it in the holder's field, then wires the reset button's
 * click to restart. unbind reverses this by clearing every field and the click listener, and it
 * can succeed only once per binding.
 */
package com.ralsato.smartwriting.service.uploadmanager;

import com.ralsato.smartwriting.R;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

@SuppressWarnings({"ConstantConditions", "unchecked"})
public class UploadViewHolderBak_ViewBinding implements Unbinder {
  public UploadViewHolderBak target;

  public View resetView;

  public UploadViewHolderBak_ViewBinding(final UploadViewHolderBak target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type. The
    // description string names the field in that error.
    target.fileConver = Utils.findRequiredViewAsType(source, R.id.fileConver, "field 'fileConver'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.rates = Utils.findRequiredViewAsType(source, R.id.rates, "field 'rates'", TextView.class);
    target.uploadState = Utils.findRequiredViewAsType(source, R.id.uploadState, "field 'uploadState'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    View view;
    // The reset view is kept in resetView so unbind can detach its listener afterwards.
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'restart'");
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", Button.class);
    resetView = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restart();
        throw null;
      }
    });
    target.cbCheckBox = Utils.findRequiredViewAsType(source, R.id.cbCheckBox, "field 'cbCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    UploadViewHolderBak target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.fileConver = null;
    target.time = null;
    target.name = null;
    target.duration = null;
    target.fileSize = null;
    target.pbProgress = null;
    target.rates = null;
    target.uploadState = null;
    target.tvProgress = null;
    target.reset = null;
    target.cbCheckBox = null;

    // Detaching the listener stops later clicks from reaching a holder that has been released.
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
