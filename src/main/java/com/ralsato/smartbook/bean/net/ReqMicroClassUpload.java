/*
 * Collects the fields of a micro-video upload so one instance yields both parts of the request.
 * toMapParam gives the text fields and leaves the two File fields out, while toMapFile picks up
 * only those File fields, keyed coursecontent and cover. The setters fill the fields beforehand.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.utils.Map2Object;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * 上传微视频（uploadCourse）的参数；coursecontent（视频）与 cover（封面）为文件部分
 */
public class ReqMicroClassUpload implements Serializable {

    public String uid;
    public String token;
    public String channelid;
    public String authorname;
    public String duration;
    public String remark;
    public String size;
    public String status;
    public String title;
    /**
     * A primitive long, so it holds 0 rather than null when setIssueTime is never called.
     */
    public long issueTime;
    /**
     * Video file sent under the key coursecontent; it is the one field with a getter.
     */
    public File coursecontent;
    /**
     * Cover image sent under the key cover; left null, it is absent from the file map because null
     * is not an instance of File.
     */
    public File cover;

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
        // Reuses the reflective scan in ReqSyncPutBookPage, which reads the fields of the
        // argument's own runtime class and so works for this type unchanged.
        return ReqSyncPutBookPage.toMapFile(params);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIssueTime(long issueTime) {
        this.issueTime = issueTime;
    }

    public void setCoursecontent(File coursecontent) {
        this.coursecontent = coursecontent;
    }

    public void setCover(File cover) {
        this.cover = cover;
    }

    public File getCoursecontent() {
        return coursecontent;
    }
}
