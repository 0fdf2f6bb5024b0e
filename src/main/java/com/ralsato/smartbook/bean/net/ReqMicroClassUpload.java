package com.ralsato.smartbook.bean.net;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 微课上传接口（multipart：文字字段为参数，coursecontent 与 cover 为文件）
 */
public class ReqMicroClassUpload implements Serializable {
    public String uid; // 用户id
    public String token; // 用户令牌
    public String channelid; // 渠道
    public String authorname; // 作者名称
    public String duration; // 时长
    public String remark; // 备注
    public String size; // 文件大小
    public String status; // 状态
    public String title; // 标题
    public long issueTime; // 发布时间
    public File coursecontent; // 微课文件
    public File cover; // 封面图片

    /**
     * Each non-null field that is not a File becomes a parameter keyed by its field name.
     */
    public static Map<String, Object> toMapParam(Object params) throws IllegalAccessException {
        Map<String, Object> requestParam = new HashMap<>();
        for (Field field : params.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.get(params) != null && !field.getName().equals("serialVersionUID") && !(field.get(params) instanceof File)) {
                requestParam.put(field.getName(), field.get(params));
            }
        }
        return requestParam;
    }

    /**
     * Each non-null File field becomes a file part keyed by its field name.
     */
    public static Map<String, File> toMapFile(Object params) throws IllegalAccessException {
        Map<String, File> requestFile = new HashMap<>();
        for (Field field : params.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.get(params) instanceof File) {
                requestFile.put(field.getName(), (File) field.get(params));
            }
        }
        return requestFile;
    }

    public File getCoursecontent() {
        return coursecontent;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setCoursecontent(File coursecontent) {
        this.coursecontent = coursecontent;
    }

    public void setCover(File cover) {
        this.cover = cover;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIssueTime(long issueTime) {
        this.issueTime = issueTime;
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
