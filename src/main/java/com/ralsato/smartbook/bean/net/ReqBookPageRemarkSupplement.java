/*
 * Book id, token and user id for a page-remark request. toHashMap converts these through
 * Map2Object into the map used as request parameters.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.utils.Map2Object;

import java.io.Serializable;
import java.util.Map;

public class ReqBookPageRemarkSupplement implements Serializable {

    /**
     * bookid
     * uid
     * token:
     */
    public String bookid ;
    public String token ;
    public String uid ;

    public String getBookid() {
        return bookid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns whatever objectToMap produces. If it throws, the exception is only printed and null
     * is returned.
     */
    public Map<String,Object> toHashMap(){
        Map<String,Object> map = null;
        try {
            map = Map2Object.objectToMap(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
