/*
 * Connects an EditHyperlinkFragment to its inflated layout. The constructor fills the fragment's
 * address and display-text EditText fields and wires the back icon and OK button to onClickBack
 * and onClickOK. The two clickable views are kept in fields so that unbind can detach their
 * listeners later. unbind clears everything exactly once; a second call throws
 * IllegalStateException.
 */
package com.ralsato.smartbook.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartbooklib.R;

public class EditHyperlinkFragment_ViewBinding implements Unbinder {
  public EditHyperlinkFragment target;

  public View viewBack;

  public View viewOk;

  public EditHyperlinkFragment_ViewBinding(final EditHyperlinkFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with an exception whose message quotes
    // this field description.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etDisplayText = Utils.findRequiredViewAsType(source, R.id.et_display_text, "field 'etDisplayText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewBack = view;
    // The debouncing listener ignores a second click delivered before the first has been handled,
    // so a double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOK'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOK();
      }
    });
  }

  @Override
  public void unbind() {
    EditHyperlinkFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddress = null;
    target.etDisplayText = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
