/*
 * Wires a PregnantBottomToolBar to its inflated views. The constructor looks up each required id,
 * casts it to the field's type and stores it on the target. It also attaches debounced click
 * listeners that forward to onViewClicked. ButterKnife.bind locates this class by the target class
 * name plus "_ViewBinding". unbind reverses the work and may run only once.
 */
package com.ralsato.smartwriting.fragment.toolbar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;

public class PregnantBottomToolBar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public PregnantBottomToolBar target;

  /**
   * The three clickable views are kept here so unbind can still detach their listeners after the
   * target's fields are nulled.
   */
  public View leftPageView;

  public View rightPageView;

  public View submitView;

  public PregnantBottomToolBar_ViewBinding(final PregnantBottomToolBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the string only names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.left_page, "field 'mLeftPage' and method 'onViewClicked'");
    target.mLeftPage = Utils.castView(view, R.id.left_page, "field 'mLeftPage'", RelativeLayout.class);
    leftPageView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread loops again, so taps
    // landing in the same frame produce a single code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCurrentPage = Utils.findRequiredViewAsType(source, R.id.cur_page_no, "field 'mCurrentPage'", TextView.class);
    target.mAllPage = Utils.findRequiredViewAsType(source, R.id.all_page_no, "field 'mAllPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_page, "field 'mRightPage' and method 'onViewClicked'");
    target.mRightPage = Utils.castView(view, R.id.right_page, "field 'mRightPage'", RelativeLayout.class);
    rightPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPageNumber = Utils.findRequiredViewAsType(source, R.id.page_number, "field 'mPageNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.ll_submit, "field 'mSubmit'", LinearLayout.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mivLeftPage = Utils.findRequiredViewAsType(source, R.id.iv_left_page, "field 'mivLeftPage'", ImageView.class);
    target.mivRightPage = Utils.findRequiredViewAsType(source, R.id.iv_right_page, "field 'mivRightPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PregnantBottomToolBar target = this.target;
    // A null target means unbind already ran; throwing here stops a repeat call from dereferencing
    // the views nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftPage = null;
    target.mCurrentPage = null;
    target.mAllPage = null;
    target.mRightPage = null;
    target.mPageNumber = null;
    target.mSubmit = null;
    target.mivLeftPage = null;
    target.mivRightPage = null;

    // Detaching the listener means a later click on these views no longer calls onViewClicked on
    // the unbound target.
    leftPageView.setOnClickListener(null);
    leftPageView = null;
    rightPageView.setOnClickListener(null);
    rightPageView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
