/*
 * User id, token and a book id for a request about note names. toMapParam produces the request map
 * from an object's non-null declared fields. Unlike most of its sibling request classes, this one
 * does not implement Serializable.
 */
package com.ralsato.smartbook.bean.net;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ReqBookNoteNames {

    public String uid ;
    public String token ;
    public String mybookid;

    /**
     * Keys are the field names, so this class yields uid, token and mybookid. Any of them left
     * null is omitted, for example only uid and token when mybookid is unset.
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

    @Override
    public String toString() {
        // Each value is single-quoted, so unset fields print as 'null'.
        return "ReqBookNoteNames{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", mybookid='" + mybookid + '\'' +
                '}';
    }

    public String getMybookid() {
        return mybookid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setMybookid(String mybookid) {
        this.mybookid = mybookid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
