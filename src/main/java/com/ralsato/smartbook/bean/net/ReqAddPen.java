/*
 * Request parameters for binding a pen device: user id, token, device MAC and a channel id that
 * starts as "1". toMapParam reflects over the declared fields of any object it is given and
 * returns the non-null ones as a name-to-value map for the request. toString shows all four
 * values.
 */
package com.ralsato.smartbook.bean.net;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ReqAddPen implements Serializable {
    /**
     * uid:
     * token:
     * deviceMac:
     * channelId:
     */
    public String uid; //用户id
    public String token; // 用户令牌
    public String deviceMac; // 设备mac
    /**
     * Preset to "1", so this key appears in the request map even when the caller never sets it. It
     * is left out only if explicitly set to null.
     */
    public String channelId = "1";  // 终端


    /**
     * Each non-null field becomes an entry under its field name. With uid, token and deviceMac
     * set, the result has four entries, channelId=1 among them. The method reads field values
     * reflectively and never calls the getters.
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

    public String getChannelId() {
        return channelId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Every value is single-quoted, so an unset field appears as 'null'.
        return "ReqAddPen{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", channelId='" + channelId + '\'' +
                '}';
    }
}
