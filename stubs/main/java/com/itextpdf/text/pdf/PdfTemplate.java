/*
 * Stand-in for iText 5's API (not used here): a thin layer that hands the work on to OpenPDF
 * (com.lowagie.text). Only the members that PdfExporter and HeadFootPageEvent call.
 */
package com.itextpdf.text.pdf;

public class PdfTemplate extends PdfContentByte {

    PdfTemplate(com.lowagie.text.pdf.PdfTemplate template) {
        super(template);
    }
}
