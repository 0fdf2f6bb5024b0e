/*
 * Holds the share-note response. Callers read a single shareurl string from the DataBean returned
 * by getData.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;

/**
 * 分享笔记的应答：data.shareurl 为分享地址
 */
public class RespShareNote extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String shareurl;

        public String getShareurl() {
            return shareurl;
        }
    }
}
