/*
 * Stand-in for iText 5's API (not used here): a thin layer that hands the work on to OpenPDF
 * (com.lowagie.text). Only the members that PdfExporter and HeadFootPageEvent call.
 */
package com.itextpdf.text;

import java.io.IOException;

/** Holds an OpenPDF image (whose class is abstract, made by its own factories). */
public class Image {

    final com.lowagie.text.Image image;

    Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    /** A file path or URL of a PNG, JPEG, GIF, BMP or TIFF image. */
    public static Image getInstance(String filename) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(filename));
        } catch (com.lowagie.text.BadElementException e) {
            throw new BadElementException(e);
        }
    }

    public static Image getInstance(byte[] imgb) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(imgb));
        } catch (com.lowagie.text.BadElementException e) {
            throw new BadElementException(e);
        }
    }

    public void scaleToFit(float fitWidth, float fitHeight) {
        image.scaleToFit(fitWidth, fitHeight);
    }

    public void setAbsolutePosition(float absoluteX, float absoluteY) {
        image.setAbsolutePosition(absoluteX, absoluteY);
    }

    public float getScaledWidth() {
        return image.getScaledWidth();
    }

    public float getScaledHeight() {
        return image.getScaledHeight();
    }
}
