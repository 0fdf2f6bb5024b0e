/*
 * Holds the note list response, used both for plain listing and for search. Callers read the
 * NoteInfo entries and the total count from the DataBean in getData.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.NoteInfo;
import java.util.List;

/**
 * 笔记列表（及搜索）的应答
 */
public class RespNoteInfoList extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<NoteInfo> list;
        public int total;

        public List<NoteInfo> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
