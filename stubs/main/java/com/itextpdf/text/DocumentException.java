/*
 * Stand-in for iText 5's API (not used here): a thin layer that hands the work on to OpenPDF
 * (com.lowagie.text). Only the members that PdfExporter and HeadFootPageEvent call.
 */
package com.itextpdf.text;

/** Checked, as in iText 5; OpenPDF's own DocumentException is unchecked. */
public class DocumentException extends Exception {

    public DocumentException(Throwable cause) {
        super(cause);
    }
}
