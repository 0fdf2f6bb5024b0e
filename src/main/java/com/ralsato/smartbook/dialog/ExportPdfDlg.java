/*
 * Declares the view fields and the click handler of a dialog for exporting a PDF.
 * ExportPdfDlg_ViewBinding fills every annotated field from the dialog's layout, and it sends
 * clicks on both the submit view and the close view to onClick.
 */
package com.ralsato.smartbook.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.widget.editview.FEditText;
import com.ralsato.smartbook.widget.MyRadioGroup;
import com.ralsato.smartbooklib.R2;

public class ExportPdfDlg extends Dialog {

    /**
     * The annotations take R2 ids because the R fields of a library module are not compile-time
     * constants; the binding class looks up the matching R ids at run time.
     */
    @BindView(R2.id.et_pdf_file_name)
    public FEditText metFileName;
    @BindView(R2.id.dialog_close)
    public RelativeLayout mrlCloseDlg;
    @BindView(R2.id.submit)
    public TextView mtvSubmit;
    @BindView(R2.id.et_custom_pages)
    public FEditText metCustomPages;
    @BindView(R2.id.rg_choice)
    public MyRadioGroup mRadioGroup;
    @BindView(R2.id.rb_cur_page)
    public RadioButton mrbCurPage;
    @OnClick({R2.id.submit, R2.id.dialog_close})
    public void onClick(View v){
        throw null;
    }

    protected ExportPdfDlg() {
        super(null);
    }
}
