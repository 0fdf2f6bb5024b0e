/*
 * Book id, a start and an end page, token and user id for a page-detail request, all held as
 * strings. toHashMap hands the instance to Map2Object to produce the parameter map, and returns
 * null if that conversion throws.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.utils.Map2Object;

import java.io.Serializable;
import java.util.Map;

public class ReqBookPageDetailSupplement implements Serializable {

    /**
     * bookid:
     * pagestart:
     * pageend:
     * token:
     * uid:
     */
    public String bookid  ;
    /**
     * Both page bounds are text. No check here makes pagestart no greater than pageend or confirms
     * that they are numbers; the values are passed along as set.
     */
    public String pagestart   ;
    public String pageend    ;
    public String token ;
    public String uid ;

    public String getBookid() {
        return bookid;
    }

    public String getPageend() {
        return pageend;
    }

    public String getPagestart() {
        return pagestart;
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

    public void setPageend(String pageend) {
        this.pageend = pageend;
    }

    public void setPagestart(String pagestart) {
        this.pagestart = pagestart;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints and swallows any exception from objectToMap and then returns null instead of a map.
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
