/*
 * Holds the page identity, session and two optional images for a note sync. toMapParam gives the
 * text fields, and toMapFile gives the File ones keyed by field name by scanning fields
 * reflectively. ReqMicroClassUpload calls the same method.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.utils.Map2Object;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 同步手写笔记（syncPutBookPage）与删除云端笔记（syncDeleteBookPage）的参数；note_pic、picture_pic 为文件部分
 */
public class ReqSyncPutBookPage implements Serializable {

    public String bookid;
    public String pageindex;
    public String uid;
    public String token;
    public String mybookid;
    public String timestamp;
    public File note_pic;
    public File picture_pic;

    /**
     * Each non-null declared field of the argument's class under its own name, leaving out
     * static fields and files.
     */
    public static Map<String, Object> toMapParam(Object params) throws IllegalAccessException {
        return Map2Object.objectToMap(params);
    }

    /**
     * Each non-null file field of the argument's class under its own name: the file parts.
     */
    public static Map<String, File> toMapFile(Object params) throws IllegalAccessException {
        // A HashMap, so the order of the file parts is not kept.
        Map<String, File> requestFile = new HashMap<>();
        // getDeclaredFields covers only the argument's runtime class, not its superclasses, and
        // includes private fields; the loop accepts any object, not just this type.
        for (Field field : params.getClass().getDeclaredFields()) {
            // Lets private fields of other classes be read without an IllegalAccessException.
            field.setAccessible(true);
            // instanceof is false for null, so an unset image is skipped: with note_pic set and
            // picture_pic null, the map holds only the key note_pic.
            if (field.get(params) instanceof File) {
                requestFile.put(field.getName(), (File) field.get(params));
            }
        }
        return requestFile;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMybookid(String mybookid) {
        this.mybookid = mybookid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setNote_pic(File note_pic) {
        this.note_pic = note_pic;
    }

    public void setPicture_pic(File picture_pic) {
        this.picture_pic = picture_pic;
    }
}
