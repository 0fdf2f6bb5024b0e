package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.utils.Map2Object;

import java.io.Serializable;
import java.util.Map;

/**
 * 查询收藏列表（favourite_query）的参数
 */
public class ReqFavouriteQuery implements Serializable {

    public String uid;
    public String token;
    public String pageNO;
    public String pageSize;

    /**
     * Each non-null declared field of the argument's class under its own name, leaving out
     * static fields and files.
     */
    public static Map<String, Object> toMapParam(Object params) throws IllegalAccessException {
        return Map2Object.objectToMap(params);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageNO(String pageNO) {
        this.pageNO = pageNO;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
