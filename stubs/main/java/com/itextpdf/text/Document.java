/*
 * Stand-in for iText 5's API (not used here): a thin layer that hands the work on to OpenPDF
 * (com.lowagie.text). Only the members that PdfExporter and HeadFootPageEvent call.
 */
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

/** OpenPDF's document; add takes this package's Image and hands on the OpenPDF image it holds. */
public class Document extends com.lowagie.text.Document {

    public Document() {
        super();
    }

    public Document(Rectangle pageSize) {
        super(pageSize);
    }

    public boolean add(Image image) throws DocumentException {
        try {
            return super.add(image.image);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
