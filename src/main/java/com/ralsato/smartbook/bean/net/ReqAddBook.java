/*
 * Request parameters for adding a book: user id, token, book id, a user-chosen book name and an
 * activation time, all strings. The static toMapParam converts any object into a map of its
 * non-null declared fields keyed by field name, and these fields become the request keys.
 */
package com.ralsato.smartbook.bean.net;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加图书接口
 */
public class ReqAddBook implements Serializable {
    /**
     * uid :
     * token:
     * bookId:
     * booknameForUser:
     * activeTime:
     *
     */
    public String uid; //用户id
    public String token; // 用户令牌
    public String bookId; // 图书id
    public String booknameForUser;  // 加书名称
    public String activeTime;  // 加书激活时间


    /**
     * Walks the runtime class's own declared fields, so inherited fields are never included. It
     * skips null values, serialVersionUID and any field whose type's simple name is File. For
     * example, with only uid and bookId set, the map holds exactly those two keys.
     */
    public static Map<String, Object> toMapParam(Object params) throws IllegalAccessException {
        Map<String, Object> requestParam = new HashMap<>();
        for (Field field : params.getClass().getDeclaredFields()) {
            // Makes non-public fields readable as well, since params can be an object of any
            // class.
            field.setAccessible(true);
            if (field.get(params) != null && !field.getName().equals("serialVersionUID") && !field.getType().getSimpleName().equals("File")) {
                requestParam.put(field.getName(), field.get(params));
            }
        }
        return requestParam;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBooknameForUser() {
        return booknameForUser;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBooknameForUser(String booknameForUser) {
        this.booknameForUser = booknameForUser;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
