/*
 * Holds the note image upload response. Callers read a single imgUrl string from the DataBean
 * returned by getData.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;

/**
 * 上传笔记图片的应答：data.imgUrl 为图片地址
 */
public class RespUploadNoteImageFile extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
