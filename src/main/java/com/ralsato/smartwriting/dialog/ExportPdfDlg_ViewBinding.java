/*
 * Binds ExportPdfDlg's file-name and custom-pages fields, radio group, current-page button, close
 * row and submit label. Clicks on the close row and submit label are routed to the dialog's
 * onClick. unbind clears the fields, detaches both listeners and throws IllegalStateException if
 * it is repeated.
 */
package com.ralsato.smartwriting.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.commonlibrary.widget.editview.FEditText;
import com.ralsato.smartbook.widget.MyRadioGroup;
import com.ralsato.smartwriting.R;

public class ExportPdfDlg_ViewBinding implements Unbinder {
    public ExportPdfDlg target;
    /**
     * Kept so unbind can remove the two click listeners after the dialog's own fields are cleared.
     */
    public View viewCloseDlg;
    public View viewSubmit;

    public ExportPdfDlg_ViewBinding(ExportPdfDlg target, View source) {
        this.target = target;

        View view;
        target.metFileName = Utils.findRequiredViewAsType(source, R.id.et_file_name, "field 'metFileName'", FEditText.class);
        // Close and submit share one onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.rl_close_dlg, "field 'mrlCloseDlg' and method 'onClick'");
        target.mrlCloseDlg = Utils.castView(view, R.id.rl_close_dlg, "field 'mrlCloseDlg'", RelativeLayout.class);
        viewCloseDlg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mtvSubmit' and method 'onClick'");
        target.mtvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mtvSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.metCustomPages = Utils.findRequiredViewAsType(source, R.id.et_custom_pages, "field 'metCustomPages'", FEditText.class);
        // The dialog's constructor uses mRadioGroup and mrbCurPage right after binding, so both
        // must be present in the layout.
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", MyRadioGroup.class);
        target.mrbCurPage = Utils.findRequiredViewAsType(source, R.id.rb_cur_page, "field 'mrbCurPage'", RadioButton.class);
    }

    @Override
    public void unbind() {
        ExportPdfDlg target = this.target;
        // A repeated unbind fails here instead of dereferencing the views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.metFileName = null;
        target.mrlCloseDlg = null;
        target.mtvSubmit = null;
        target.metCustomPages = null;
        target.mRadioGroup = null;
        target.mrbCurPage = null;

        viewCloseDlg.setOnClickListener(null);
        viewCloseDlg = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
