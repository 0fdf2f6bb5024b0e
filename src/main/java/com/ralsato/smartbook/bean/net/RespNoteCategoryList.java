/*
 * Holds the notebook list response. Callers go through getData to the DataBean, which holds the
 * NoteCategoryInfo entries and two separate counts: total goes with the list, and notetotal counts
 * notes across every notebook.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.NoteCategoryInfo;
import java.util.List;

/**
 * 笔记本列表的应答：notetotal 为全部笔记数
 */
public class RespNoteCategoryList extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<NoteCategoryInfo> list;
        public int total;
        public int notetotal;

        public List<NoteCategoryInfo> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public int getNotetotal() {
            return notetotal;
        }
    }
}
