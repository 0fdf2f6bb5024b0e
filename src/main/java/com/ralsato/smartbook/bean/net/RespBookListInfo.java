/*
 * Reply whose data field carries one BookListInfo in addition to the base fields of RespBase.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.BookListInfo;

/**
 * 书籍列表的应答
 */
public class RespBookListInfo extends RespBase {

    public BookListInfo data;

    public BookListInfo getData() {
        return data;
    }
}
