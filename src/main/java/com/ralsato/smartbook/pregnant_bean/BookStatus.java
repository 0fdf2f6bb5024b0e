/*
 * Holds one book's record as a mutable bean. Every field is public and also has a getter/setter
 * pair, so callers may use either route and see the same value. The no-arg constructor leaves
 * fields at their defaults, and the full constructor sets every field in declaration order.
 * myBookId is reached through two accessor pairs that differ only in capitalisation.
 */
package com.ralsato.smartbook.pregnant_bean;

public class BookStatus {

    /**
     * Id and bookId are boxed Longs, so after the no-arg constructor they are null rather than
     * zero.
     */
    public Long Id;
    public Long bookId;
    public String myBookId;
    public String bookRawId;
    public String lastEditTime;
    public boolean isOrdered;
    public String bookName;
    public String bookSize;
    public String uid;
    /**
     * The code size and offset values are kept as strings, so any arithmetic on them needs parsing
     * by the caller; nothing here checks that they are numeric.
     */
    public String codesizewidth;
    public String codesizeheight;
    /**
     * The offsets default to the string "0" only through the no-arg constructor. The full
     * constructor replaces them with whatever it is passed, null included.
     */
    public String offsetSizeX = "0";
    public String offsetSizeY = "0";
    public String codebaseaddress;

    public BookStatus() {

    }

    /**
     * Parameters follow field declaration order. Swapping two adjacent String arguments, for
     * example codesizewidth and codesizeheight, still compiles and silently stores each value in
     * the other field.
     */
    public BookStatus(Long Id, Long bookId, String myBookId, String bookRawId,
                      String lastEditTime, boolean isOrdered, String bookName, String bookSize,
                      String uid, String codesizewidth, String codesizeheight, String offsetSizeX,
                      String offsetSizeY, String codebaseaddress) {
        this.Id = Id;
        this.bookId = bookId;
        this.myBookId = myBookId;
        this.bookRawId = bookRawId;
        this.lastEditTime = lastEditTime;
        this.isOrdered = isOrdered;
        this.bookName = bookName;
        this.bookSize = bookSize;
        this.uid = uid;
        this.codesizewidth = codesizewidth;
        this.codesizeheight = codesizeheight;
        this.offsetSizeX = offsetSizeX;
        this.offsetSizeY = offsetSizeY;
        this.codebaseaddress = codebaseaddress;
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getBookId() {
        return this.bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public String getMyBookId() {
        return this.myBookId;
    }

    public void setMyBookId(String myBookId) {
        this.myBookId = myBookId;
    }

    public String getBookRawId() {
        return this.bookRawId;
    }

    public void setBookRawId(String bookRawId) {
        this.bookRawId = bookRawId;
    }

    public String getLastEditTime() {
        return this.lastEditTime;
    }

    public void setLastEditTime(String lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    /**
     * This boolean getter uses the get prefix rather than is, so the bean property it exposes is
     * named isOrdered, like the field.
     */
    public boolean getIsOrdered() {
        return this.isOrdered;
    }

    public void setIsOrdered(boolean isOrdered) {
        this.isOrdered = isOrdered;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookSize() {
        return this.bookSize;
    }

    public void setBookSize(String bookSize) {
        this.bookSize = bookSize;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCodesizewidth() {
        return this.codesizewidth;
    }

    public void setCodesizewidth(String codesizewidth) {
        this.codesizewidth = codesizewidth;
    }

    public String getCodesizeheight() {
        return this.codesizeheight;
    }

    public void setCodesizeheight(String codesizeheight) {
        this.codesizeheight = codesizeheight;
    }

    public String getOffsetSizeX() {
        return this.offsetSizeX;
    }

    public void setOffsetSizeX(String offsetSizeX) {
        this.offsetSizeX = offsetSizeX;
    }

    public String getOffsetSizeY() {
        return this.offsetSizeY;
    }

    public void setOffsetSizeY(String offsetSizeY) {
        this.offsetSizeY = offsetSizeY;
    }

    public String getCodebaseaddress() {
        return this.codebaseaddress;
    }

    public void setCodebaseaddress(String codebaseaddress) {
        this.codebaseaddress = codebaseaddress;
    }

    /**
     * This is a second accessor pair for myBookId: a value set through setMybookid is returned by
     * getMyBookId, and the reverse also holds.
     */
    public String getMybookid() {
        return this.myBookId;
    }

    public void setMybookid(String myBookId) {
        this.myBookId = myBookId;
    }
}
