/*
 * Holds the book outline response. The outline reuses MyBookBean.OutlineinfoBean, so it has the
 * same type as the outline carried inside a MyBookBean.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.MyBookBean;

/**
 * 书籍目录的应答：data.outlineinfo.outlineInfolist 为目录
 */
public class RespOutlineInfo extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public MyBookBean.OutlineinfoBean outlineinfo;

        public MyBookBean.OutlineinfoBean getOutlineinfo() {
            return outlineinfo;
        }
    }
}
