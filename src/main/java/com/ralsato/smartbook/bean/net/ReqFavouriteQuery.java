package com.ralsato.smartbook.bean.net;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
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
     * serialVersionUID and files.
     */
    public static Map<String, Object> toMapParam(Object params) throws IllegalAccessException {
        Map<String, Object> requestParam = new HashMap<>();
        for (Field field : params.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.get(params) != null && !field.getName().equals("serialVersionUID") && !field.getType().getSimpleName().equals("File")) {
                requestParam.put(field.getName(), field.get(params));
            }
        }
        return requestParam;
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
