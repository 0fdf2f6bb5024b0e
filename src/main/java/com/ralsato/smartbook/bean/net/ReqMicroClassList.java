/*
 * Holds the channel, session and paging strings for a micro-video list request, turned into a
 * parameter map by toMapParam.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.utils.Map2Object;

import java.io.Serializable;
import java.util.Map;

/**
 * 微视频管理列表（myVideolist）的参数
 */
public class ReqMicroClassList implements Serializable {

    public String channelid;
    public String token;
    public String uid;
    /**
     * Spelled pageNo here but pageNO in ReqGoodList; because map keys come from field names, each
     * request sends its own spelling.
     */
    public String pageNo;
    public String pageSize;

    /**
     * Each non-null declared field of the argument's class under its own name, leaving out
     * static fields and files.
     */
    public static Map<String, Object> toMapParam(Object params) throws IllegalAccessException {
        return Map2Object.objectToMap(params);
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
