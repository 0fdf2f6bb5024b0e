/*
 * Holds two string values, a comment URL and a total, reachable as public fields or through
 * getters and setters.
 */
package com.ralsato.smartbook.bean;

public class TeacherCommentInfo {
    public String commenturl;
    public String total;

    public String getCommenturl() {
        return commenturl;
    }

    public String getTotal() {
        return total;
    }

    public void setCommenturl(String commenturl) {
        this.commenturl = commenturl;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
