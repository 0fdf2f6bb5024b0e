/*
 * Holds the response for the user's book list: the RespBase fields plus one MyBookListInfo, read
 * through getData.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.MyBookListInfo;

/**
 * 我的书籍列表的应答
 */
public class RespMyBookList extends RespBase {

    public MyBookListInfo data;

    public MyBookListInfo getData() {
        return data;
    }
}
