/*
 * Book-page reply whose data holds a list of BookPageInfoJson entries under pageinfos.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.BookPageInfoJson;
import java.util.List;

/**
 * 书页详情的应答
 */
public class RespBookPageInfo extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when not filled; getPageinfos returns it as is and does not substitute an empty
         * list.
         */
        public List<BookPageInfoJson> pageinfos;

        public List<BookPageInfoJson> getPageinfos() {
            return pageinfos;
        }
    }
}
