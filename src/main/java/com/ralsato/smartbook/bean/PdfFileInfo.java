/*
 * Holds one PDF file entry: its id, owner uid, name and path, size, linked book ids, page values
 * and creation time. An isChecked flag sits beside these and is left out of the ten-argument
 * constructor. Apart from createTime and the flag, every stored value is a String, so numeric use
 * needs parsing. Both constructors leave isChecked false.
 */
package com.ralsato.smartbook.bean;

/**
 * pdf文件信息的buffer 和 实体类的信息相同
 */
public class PdfFileInfo {
    /*
    id	整数	自增id
    uid	文本	用户uid
    pdfFileName	文本	pdf文件名称+扩展名
    fileFullPath	文本	pdf文件的全路径
    fileSize	   文本	pdf文件大小 (单位是M)
    bookId	       文本	pdf文件对应的bookId
    myBookId	    文本	我书架的myBookId
    filePages	 文本	pdf文件的页数
    pages   当前阅读的第一页
    createTime	日期时间	创建时间
    */
    public Long pdfId;
    public String uid;
    public String pdfFileName;
    public String fileFullPath;
    /**
     * Size and page counts are text, so they sort as strings: "10" comes before "9". Parse them
     * before comparing or doing arithmetic.
     */
    public String fileSize;
    public String bookId;
    public String myBookId;
    public String filePages;
    public String pages;
    /**
     * A primitive long, so an unset time is 0 rather than null.
     */
    public long createTime;
    public boolean isChecked;//导入页中的 checkbox 是否选中 默认为 false

    public String getBookId() {
        return bookId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFileFullPath() {
        return fileFullPath;
    }

    public String getFilePages() {
        return filePages;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getMyBookId() {
        return myBookId;
    }

    public String getPages() {
        return pages;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public Long getPdfId() {
        return pdfId;
    }

    public String getUid() {
        return uid;
    }

    /**
     * isChecked() and setChecked() form the boolean pair for the same field, so setChecked(true)
     * is what isChecked() then returns.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFileFullPath(String fileFullPath) {
        this.fileFullPath = fileFullPath;
    }

    public void setFilePages(String filePages) {
        this.filePages = filePages;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setMyBookId(String myBookId) {
        this.myBookId = myBookId;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }

    public void setPdfId(Long pdfId) {
        this.pdfId = pdfId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public PdfFileInfo() {
    }

    /**
     * Sets every stored field except isChecked, so an object built here starts unchecked.
     */
    public PdfFileInfo(Long pdfId, String uid, String pdfFileName, String fileFullPath, String fileSize, String bookId, String myBookId, String filePages, String pages, long createTime) {
        this.pdfId = pdfId;
        this.uid = uid;
        this.pdfFileName = pdfFileName;
        this.fileFullPath = fileFullPath;
        this.fileSize = fileSize;
        this.bookId = bookId;
        this.myBookId = myBookId;
        this.filePages = filePages;
        this.pages = pages;
        this.createTime = createTime;
    }
}
