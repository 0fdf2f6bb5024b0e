/*
 * Holds the cloud-note fetch response. Callers read a single zipurl string from the DataBean
 * returned by getData.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;

/**
 * 提取云端笔记的应答：data.zipurl 为笔记压缩包地址
 */
public class RespSyncDownloadBookPage extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String zipurl;

        public String getZipurl() {
            return zipurl;
        }
    }
}
