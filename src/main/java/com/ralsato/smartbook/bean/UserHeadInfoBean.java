/*
 * Avatar-upload reply with an int status, a message and a nested DataBean carrying the path
 * string.
 */
package com.ralsato.smartbook.bean;

/**
 * 上传头像的应答：status 为 200 时 data.path 为头像地址
 */
public class UserHeadInfoBean extends RBResponse {

    public int status;
    public String msg;
    /**
     * Stays null until filled, so getData can return null; check status before reading the path.
     */
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String path;

        public String getPath() {
            return path;
        }
    }
}
