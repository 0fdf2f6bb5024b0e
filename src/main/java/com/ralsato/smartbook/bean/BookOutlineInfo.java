package com.ralsato.smartbook.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class BookOutlineInfo {

    @Id
    public long bookid;
    public String outlineJson;

    @Generated(hash = 862921880)
    public BookOutlineInfo(long bookid, String outlineJson) {
        this.bookid = bookid;
        this.outlineJson = outlineJson;
    }

    @Generated(hash = 877780286)
    public BookOutlineInfo() {
    }


    public void setBookid(long bookid) {
        this.bookid = bookid;
    }

    public long getBookid() {
        return this.bookid;
    }

    public void setOutlineJson(String outlineJson) {
        this.outlineJson = outlineJson;
    }

    public String getOutlineJson() {
        return this.outlineJson;
    }
}
