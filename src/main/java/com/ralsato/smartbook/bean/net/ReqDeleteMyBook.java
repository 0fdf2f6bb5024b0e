package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.utils.Map2Object;

import java.io.Serializable;
import java.util.Map;

/**
 * 删除我的书籍（deletemyBook）的参数
 */
public class ReqDeleteMyBook implements Serializable {

    public String token;
    public String uid;
    public String mybookid;

    /**
     * Each non-null declared field of the argument's class under its own name, leaving out
     * static fields and files.
     */
    public static Map<String, Object> toMapParam(Object params) throws IllegalAccessException {
        return Map2Object.objectToMap(params);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMybookid(String mybookid) {
        this.mybookid = mybookid;
    }
}
