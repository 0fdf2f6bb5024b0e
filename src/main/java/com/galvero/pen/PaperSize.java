package com.galvero.pen;

/**
 * Size of the pages pageFrom..pageTo of one book, in the pen's coordinate units.
 */
public class PaperSize {
    public int width;
    public int height;
    public int pageFrom;
    public int pageTo;
    public int bookNum;
}
