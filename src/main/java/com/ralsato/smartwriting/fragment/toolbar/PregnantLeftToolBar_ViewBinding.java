/*
 * Binds PregnantLeftToolBar's left_menu view to mLeftMenu and forwards its debounced clicks to the
 * no-argument onViewClicked. unbind clears the field, detaches the listener and throws if called a
 * second time.
 */
package com.ralsato.smartwriting.fragment.toolbar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class PregnantLeftToolBar_ViewBinding implements Unbinder {
  public PregnantLeftToolBar target;

  public View leftMenuView;

  public PregnantLeftToolBar_ViewBinding(final PregnantLeftToolBar target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_menu, "field 'mLeftMenu' and method 'onViewClicked'");
    target.mLeftMenu = Utils.castView(view, R.id.left_menu, "field 'mLeftMenu'", ImageView.class);
    // Kept separately so unbind can still reach the view after mLeftMenu has been nulled.
    leftMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PregnantLeftToolBar target = this.target;
    // A null target marks the binding as already spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftMenu = null;

    leftMenuView.setOnClickListener(null);
    leftMenuView = null;
  }
}
