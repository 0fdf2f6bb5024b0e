/*
 * Holds one pen-writing record: the owner, file name and path, creation time, the book and page it
 * covers, page and code-area sizes, offsets, a base-layer flag, and two flags for selection and
 * visibility. The eighteen-argument constructor sets every field, offsets included. The
 * no-argument constructor leaves the offsets at "0" and everything else at null, 0 or false. Each
 * flag has two getters and two setters that touch the same field, so either naming reaches the
 * same state.
 */
package com.ralsato.smartbook.bean;

public class RecordBean  {
    /*
     id	整数	自增id
     userId	     文本	用户uid
     name	文本	记录文件名称
     path	文本	路径
     createTime	日期时间	创建时间
     BookId	整数	本次笔迹的Book ID
     pageId	   整数  本次笔迹的Page ID
     */
    public Long recordId;
    public String userId;
    public String name;
    public String path;
    public String createTime;
    /**
     * Stored as an int, while myBookId is a String; both ids are kept side by side.
     */
    public int BookId;
    public String myBookId;
    public int pageId;
    public String bookSize;
    public String penTrackName; // 笔迹文件的 名称
    /**
     * The code-area width and height are text, so they need parsing before any size arithmetic.
     */
    public String codesizewidth;
    public String codesizeheight;
    /**
     * These "0" defaults survive only the no-argument constructor; the full constructor overwrites
     * them with whatever is passed, null included.
     */
    public String offsetSizeX = "0";
    public String offsetSizeY = "0";
    public String codebaseaddress;
    /**
     * Read through getHasBaseLayer rather than an is-style getter.
     */
    public boolean hasBaseLayer;
    public boolean isChecked; // 是否被选中
    public boolean isShow; // 显示 隐藏 的判断

    /**
     * The arguments follow field order. bookId goes into the capitalised BookId without "this."
     * because the two names differ in case.
     */
    public RecordBean(Long recordId, String userId, String name, String path,
            String createTime, int bookId, String myBookId, int pageId,
            String bookSize, String penTrackName,
            String codesizewidth, String codesizeheight,
            String offsetSizeX, String offsetSizeY,
            String codebaseaddress, boolean hasBaseLayer,
            boolean isChecked, boolean isShow) {
        this.recordId = recordId;
        this.userId = userId;
        this.name = name;
        this.path = path;
        this.createTime = createTime;
        BookId = bookId;
        this.myBookId = myBookId;
        this.pageId = pageId;
        this.bookSize = bookSize;
        this.penTrackName = penTrackName;
        this.codesizewidth = codesizewidth;
        this.codesizeheight = codesizeheight;
        this.offsetSizeX = offsetSizeX;
        this.offsetSizeY = offsetSizeY;
        this.codebaseaddress = codebaseaddress;
        this.hasBaseLayer = hasBaseLayer;
        this.isChecked = isChecked;
        this.isShow = isShow;
    }

    /**
     * Keeps the "0" offset defaults; all other fields stay at null, 0 or false until they are set.
     */
    public RecordBean() {
    }

    public int getBookId() {
        return BookId;
    }

    public String getBookSize() {
        return bookSize;
    }

    public String getCodebaseaddress() {
        return codebaseaddress;
    }

    public String getCodesizeheight() {
        return codesizeheight;
    }

    public String getCodesizewidth() {
        return codesizewidth;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean getHasBaseLayer() {
        return hasBaseLayer;
    }

    /**
     * getIsChecked and isChecked return the same field, and setIsChecked and setChecked both write
     * it.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    /**
     * getIsShow and isShow both read isShow, so a change through either setter shows up in both.
     */
    public boolean getIsShow() {
        return isShow;
    }

    public String getMyBookId() {
        return myBookId;
    }

    public String getName() {
        return name;
    }

    public String getOffsetSizeX() {
        return offsetSizeX;
    }

    public String getOffsetSizeY() {
        return offsetSizeY;
    }

    public int getPageId() {
        return pageId;
    }

    public String getPath() {
        return path;
    }

    public String getPenTrackName() {
        return penTrackName;
    }

    public Long getRecordId() {
        return recordId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setBookId(int bookId) {
        BookId = bookId;
    }

    public void setBookSize(String bookSize) {
        this.bookSize = bookSize;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCodebaseaddress(String codebaseaddress) {
        this.codebaseaddress = codebaseaddress;
    }

    public void setCodesizeheight(String codesizeheight) {
        this.codesizeheight = codesizeheight;
    }

    public void setCodesizewidth(String codesizewidth) {
        this.codesizewidth = codesizewidth;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHasBaseLayer(boolean hasBaseLayer) {
        this.hasBaseLayer = hasBaseLayer;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Writes the same field as setShow, so callers may use either name.
     */
    public void setIsShow(boolean show) {
        isShow = show;
    }

    public void setMyBookId(String myBookId) {
        this.myBookId = myBookId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffsetSizeX(String offsetSizeX) {
        this.offsetSizeX = offsetSizeX;
    }

    public void setOffsetSizeY(String offsetSizeY) {
        this.offsetSizeY = offsetSizeY;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPenTrackName(String penTrackName) {
        this.penTrackName = penTrackName;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Includes both UI flags next to the stored data, so two records with the same data but
        // different selection print differently.
        return "RecordBean{" +
                "recordId=" + recordId +
                ", userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", createTime='" + createTime + '\'' +
                ", BookId=" + BookId +
                ", myBookId='" + myBookId + '\'' +
                ", pageId=" + pageId +
                ", bookSize='" + bookSize + '\'' +
                ", penTrackName='" + penTrackName + '\'' +
                ", codesizewidth='" + codesizewidth + '\'' +
                ", codesizeheight='" + codesizeheight + '\'' +
                ", offsetSizeX='" + offsetSizeX + '\'' +
                ", offsetSizeY='" + offsetSizeY + '\'' +
                ", codebaseaddress='" + codebaseaddress + '\'' +
                ", hasBaseLayer=" + hasBaseLayer +
                ", isChecked=" + isChecked +
                ", isShow=" + isShow +
                '}';
    }
}
