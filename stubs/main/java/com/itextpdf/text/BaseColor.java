/*
 * Stand-in for iText 5's API (not used here): a thin layer that hands the work on to OpenPDF
 * (com.lowagie.text). Only the members that PdfExporter and HeadFootPageEvent call.
 */
package com.itextpdf.text;

/** OpenPDF takes java.awt.Color where iText 5 takes BaseColor. */
public class BaseColor extends java.awt.Color {

    public static final BaseColor BLACK = new BaseColor(0, 0, 0);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
