/*
 * Stand-in for iText 5's API (not used here): a thin layer that hands the work on to OpenPDF
 * (com.lowagie.text). Only the members that PdfExporter and HeadFootPageEvent call.
 */
package com.itextpdf.text;

public class BadElementException extends DocumentException {

    public BadElementException(Throwable cause) {
        super(cause);
    }
}
