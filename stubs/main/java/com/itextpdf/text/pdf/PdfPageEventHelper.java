/*
 * Stand-in for iText 5's API (not used here): a thin layer that hands the work on to OpenPDF
 * (com.lowagie.text). Only the members that PdfExporter and HeadFootPageEvent call.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

/** Page events with this package's types; PdfWriter.setPageEvent hands OpenPDF's on to them. */
public class PdfPageEventHelper {

    public void onOpenDocument(PdfWriter writer, Document document) {
    }

    public void onStartPage(PdfWriter writer, Document document) {
    }

    public void onEndPage(PdfWriter writer, Document document) {
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
    }
}
