/*
 * Connects an ExportPdfDlg to its inflated view tree. The constructor looks up six required views,
 * casts each one into the dialog's fields, and attaches debounced click listeners to the close
 * view and the submit view. unbind() reverses all of this, and it may run only once.
 */
package com.ralsato.smartbook.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.widget.editview.FEditText;
import com.ralsato.smartbook.widget.MyRadioGroup;
import com.ralsato.smartbooklib.R;

public class ExportPdfDlg_ViewBinding implements Unbinder {
  public ExportPdfDlg target;

  /**
   * Kept so that unbind() can still remove the close view's click listener after the dialog's own
   * field has been nulled.
   */
  public View viewDialogClose;

  public View viewSubmit;

  public ExportPdfDlg_ViewBinding(final ExportPdfDlg target, View source) {
    this.target = target;

    View view;
    // Throws with this description in the message if the id is missing or the view has another
    // type, so a layout mismatch fails at bind time.
    target.metFileName = Utils.findRequiredViewAsType(source, R.id.et_pdf_file_name, "field 'metFileName'", FEditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_close, "field 'mrlCloseDlg' and method 'onClick'");
    target.mrlCloseDlg = Utils.castView(view, R.id.dialog_close, "field 'mrlCloseDlg'", RelativeLayout.class);
    viewDialogClose = view;
    // After one click, the debouncing listener drops further clicks on any such view until a reset
    // posted to the main thread runs, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'mtvSubmit' and method 'onClick'");
    target.mtvSubmit = Utils.castView(view, R.id.submit, "field 'mtvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.metCustomPages = Utils.findRequiredViewAsType(source, R.id.et_custom_pages, "field 'metCustomPages'", FEditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_choice, "field 'mRadioGroup'", MyRadioGroup.class);
    target.mrbCurPage = Utils.findRequiredViewAsType(source, R.id.rb_cur_page, "field 'mrbCurPage'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ExportPdfDlg target = this.target;
    // A second unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.metFileName = null;
    target.mrlCloseDlg = null;
    target.mtvSubmit = null;
    target.metCustomPages = null;
    target.mRadioGroup = null;
    target.mrbCurPage = null;

    viewDialogClose.setOnClickListener(null);
    viewDialogClose = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
