/*
 * Paging and filter values for a book-list request: page number, page size, token, user id, book
 * type and a channel id preset to "1". All are strings. toHashMap converts the instance to a map
 * through Map2Object, and an unset field stays null.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.utils.Map2Object;

import java.io.Serializable;
import java.util.Map;

public class ReqBookListSupplement implements Serializable {

    /**
     * pageNO:
     * pageSize:
     * token:
     * uid:
     * booktype:
     * channelId:
     */
    public String pageNO;
    /**
     * Page number and size are strings, so the caller converts them, for example pageNO "1" with
     * pageSize "20", before setting them.
     */
    public String pageSize;
    public String token ;
    public String uid ;
    public String booktype ;
    /**
     * Preset to "1", so a request built without calling setChannelId still carries that value.
     */
    public String channelId = "1";  // 终端

    public String getBooktype() {
        return booktype;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPageNO() {
        return pageNO;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setBooktype(String booktype) {
        this.booktype = booktype;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    /**
     * Any exception from objectToMap is printed and swallowed, and the method then returns null
     * instead of a partial map.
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
