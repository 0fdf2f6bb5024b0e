/*
 * Template reply whose data holds the template list, a total count and the host string.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.BookTemplateInfo;
import java.util.List;

/**
 * 模板背景图的应答：templateurl 相对 host
 */
public class RespBookTemplates extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<BookTemplateInfo> booktemplatelist;
        /**
         * Count held apart from the list; nothing here checks it against booktemplatelist.size().
         */
        public int total;
        /**
         * Base string that each template's relative templateurl is combined with.
         */
        public String host;

        public List<BookTemplateInfo> getBooktemplatelist() {
            return booktemplatelist;
        }

        public int getTotal() {
            return total;
        }

        public String getHost() {
            return host;
        }
    }
}
