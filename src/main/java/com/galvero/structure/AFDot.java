package com.galvero.structure;

/**
 * A dot of an AFPEN pen. X and Y are in the pen's units, pr the force, type 1 down or move and 2
 * up, book_width and book_height the size of the page. The engine packs the book number into the
 * high and the 1-based page into the low 16 bits of the record's colour word.
 */
public class AFDot {
    public int X;
    public int Y;
    public int timestamp;
    public int type;
    public int color;
    public int book_width;
    public int book_height;
    public int pr;
    public int book_no;
    public int page;
    public int mOffset;
    public int fieldRv1;

    public AFDot(short x, short y, int timestamp, byte type, int color, short width, short height, short force) {
        this.X = x & 0xffff;
        this.Y = y & 0xffff;
        this.timestamp = timestamp;
        this.type = type;
        this.color = color;
        this.book_width = width & 0xffff;
        this.book_height = height & 0xffff;
        this.pr = force & 0xffff;
        this.book_no = color >>> 16;
        this.page = color & 0xffff;
    }

    public void setFieldRv1(int value) {
        this.fieldRv1 = value;
    }

    @Override
    public String toString() {
        return "AFDot{X=" + X + ", Y=" + Y + ", type=" + type + ", pr=" + pr + ", book_no=" + book_no + ", page=" + page + '}';
    }
}
