/*
 * Holds the save-note response. Only the noteid string is read from its DataBean; callers go
 * through getData first.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;

/**
 * 上传笔记的应答：data.noteid 为笔记 id
 */
public class RespSaveNote extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String noteid;

        public String getNoteid() {
            return noteid;
        }
    }
}
