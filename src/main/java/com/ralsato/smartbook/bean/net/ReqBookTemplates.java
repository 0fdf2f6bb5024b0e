/*
 * Request parameters for fetching book templates: user id, token, proportion, X and Y offsets,
 * page size, page number and a channel id preset to "1", all strings. toMapParam turns the
 * non-null declared fields of any object into a map keyed by field name. That means a field's Java
 * name is exactly the key sent, so renaming a field changes the request. toString lists all eight
 * values.
 */
package com.ralsato.smartbook.bean.net;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ReqBookTemplates implements Serializable {

    /**
     * uid:
     * token:
     * proportion:
     * offsetSizeX:
     * offsetSizeY:
     * pageSize:
     * pageNO:
     * channelId:
     */
    public String uid; //用户id
    public String token; // 用户令牌
    /**
     * Proportion and the two offsets are free-form strings. Nothing here parses or range-checks
     * them, and any left null are dropped from the request map.
     */
    public String proportion;
    public String offsetSizeX;
    public String offsetSizeY;
    public String pageSize;
    public String pageNO;
    /**
     * The field is spelled channelid, with a lowercase i, while ReqAddPen and
     * ReqBookListSupplement use channelId. Because toMapParam keys on field names, the key this
     * class produces is channelid.
     */
    public String channelid = "1";  // 终端


    /**
     * With uid, token, pageSize "10" and pageNO "1" set, the map holds those four plus
     * channelid=1. proportion, offsetSizeX and offsetSizeY are omitted while null.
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

    public String getChannelid() {
        return channelid;
    }

    public String getOffsetSizeX() {
        return offsetSizeX;
    }

    public String getOffsetSizeY() {
        return offsetSizeY;
    }

    public String getPageNO() {
        return pageNO;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getProportion() {
        return proportion;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setOffsetSizeX(String offsetSizeX) {
        this.offsetSizeX = offsetSizeX;
    }

    public void setOffsetSizeY(String offsetSizeY) {
        this.offsetSizeY = offsetSizeY;
    }

    public void setPageNO(String pageNO) {
        this.pageNO = pageNO;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // The channel value is labelled channelId here, although the field and its request-map key
        // are spelled channelid.
        return "ReqBookTemplates{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", proportion='" + proportion + '\'' +
                ", offsetSizeX='" + offsetSizeX + '\'' +
                ", offsetSizeY='" + offsetSizeY + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", pageNO='" + pageNO + '\'' +
                ", channelId='" + channelid + '\'' +
                '}';
    }
}
