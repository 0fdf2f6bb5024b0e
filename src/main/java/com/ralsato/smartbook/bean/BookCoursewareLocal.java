package com.ralsato.smartbook.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class BookCoursewareLocal {

    @Id
    public Long id;

    public Long myBookId;
    public String coursewareId;
    public String courseWareURL;
    public int pageIndex;

    @Generated(hash = 999355255)
    public BookCoursewareLocal(Long id, Long myBookId, String coursewareId,
            String courseWareURL, int pageIndex) {
        this.id = id;
        this.myBookId = myBookId;
        this.coursewareId = coursewareId;
        this.courseWareURL = courseWareURL;
        this.pageIndex = pageIndex;
    }

    @Generated(hash = 1247655303)
    public BookCoursewareLocal() {
    }

    public String getCourseWareURL() {
        return courseWareURL;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public Long getId() {
        return id;
    }

    public Long getMyBookId() {
        return myBookId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setCourseWareURL(String courseWareURL) {
        this.courseWareURL = courseWareURL;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMyBookId(Long myBookId) {
        this.myBookId = myBookId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
