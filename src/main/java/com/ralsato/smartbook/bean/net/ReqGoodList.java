/*
 * Holds the paging, session and channel strings for a goods-list request, turned into a parameter
 * map by toMapParam after the setters fill it.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.utils.Map2Object;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品列表（queryGoodsList）的参数
 */
public class ReqGoodList implements Serializable {

    /**
     * Page number and size are kept as strings, e.g. "1" and "20". Map keys follow field names, so
     * this one is sent as pageNO.
     */
    public String pageNO;
    public String pageSize;
    public String token;
    public String uid;
    public String channelid;

    /**
     * Each non-null declared field of the argument's class under its own name, leaving out
     * static fields and files.
     */
    public static Map<String, Object> toMapParam(Object params) throws IllegalAccessException {
        return Map2Object.objectToMap(params);
    }

    public void setPageNO(String pageNO) {
        this.pageNO = pageNO;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }
}
