/*
 * Butter Knife binding for PdfViewActivity: the constructor looks up the required pdfviews view
 * and stores it in mPdfReader, and unbind clears it along with the target, so a second unbind
 * throws.
 */
package com.ralsato.smartwriting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.smartwriting.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewActivity_ViewBinding implements Unbinder {
    public PdfViewActivity target;

    public PdfViewActivity_ViewBinding(PdfViewActivity target, View source) {
        this.target = target;

        target.mPdfReader = Utils.findRequiredViewAsType(source, R.id.pdfviews, "field 'mPdfReader'", PDFView.class);
    }

    @Override
    public void unbind() {
        PdfViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPdfReader = null;
    }
}
