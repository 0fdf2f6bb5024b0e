/*
 * Holds the five strings that name the user, session, book, copy and sync point for fetching cloud
 * notes.
 */
package com.ralsato.smartbook.bean.net;

import java.io.Serializable;

/**
 * 提取云端笔记（appSyncDownloadBookPage）的参数
 */
public class ReqSyncDownloadBookPage implements Serializable {

    public String uid;
    public String token;
    public String bookid;
    /**
     * Kept as a String, so a numeric timestamp has to be formatted by the caller before
     * setTimestamp.
     */
    public String timestamp;
    public String mybookid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setMybookid(String mybookid) {
        this.mybookid = mybookid;
    }
}
