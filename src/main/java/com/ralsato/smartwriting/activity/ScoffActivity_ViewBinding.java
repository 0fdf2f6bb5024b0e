/*
 * Connects ScoffActivity's submit button and content field to views found by id under the given
 * root. Debounced clicks on the button are passed to onViewClicked. unbind() undoes this once: it
 * clears both fields and detaches the listener, and a second call throws IllegalStateException.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralsato.smartwriting.R;

public class ScoffActivity_ViewBinding implements Unbinder {
  private ScoffActivity target;

  /**
   * Kept so that unbind can remove the listener after the activity's own field has been cleared.
   */
  private View submitView;

  @UiThread
  public ScoffActivity_ViewBinding(final ScoffActivity target, View source) {
    this.target = target;

    View view;
    // Looked up without a cast first, because the same view is both stored in the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.mtb_submit, "field 'mtbnSubmit' and method 'onViewClicked'");
    target.mtbnSubmit = Utils.castView(view, R.id.mtb_submit, "field 'mtbnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.metContent = Utils.findRequiredViewAsType(source, R.id.met_content, "field 'metContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoffActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtbnSubmit = null;
    target.metContent = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
