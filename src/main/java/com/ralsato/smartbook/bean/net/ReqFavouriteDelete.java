/*
 * Request for removing favourites: uid and token strings plus a nested holder whose list of
 * PlatformId entries names the favourites to drop. toMapParam turns an instance into a
 * name-to-value map.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.utils.Map2Object;

import com.ralsato.smartbook.pregnant_bean.FavouriteInfoBean;
import java.io.Serializable;
import java.util.Map;
import java.util.List;

/**
 * 取消收藏（favourite_delete）的参数；data 以 json 文本发送
 */
public class ReqFavouriteDelete implements Serializable {

    public String uid;
    public String token;
    /**
     * Holds the list inside its own object rather than as a bare list.
     */
    public FavouriteInfoBeans data;

    /**
     * Each non-null declared field of the argument's class under its own name, leaving out
     * static fields and files.
     */
    public static Map<String, Object> toMapParam(Object params) throws IllegalAccessException {
        return Map2Object.objectToMap(params);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setData(FavouriteInfoBeans data) {
        this.data = data;
    }

    /**
     * 一条收藏在平台上的 id
     */
    public static class PlatformId implements Serializable {
        /**
         * Only field of an entry; it is set through the constructor and has no setter.
         */
        public String Id_platfrom;

        /**
         * No no-argument constructor is declared, so each PlatformId needs its id when it is
         * created.
         */
        public PlatformId(String id_platfrom) {
            Id_platfrom = id_platfrom;
        }
    }

    /**
     * 要取消的收藏
     */
    public static class FavouriteInfoBeans implements Serializable {
        /**
         * Ids to cancel; the field stays null until setFavouriteIds is called.
         */
        public List<PlatformId> favouriteIds;

        public void setFavouriteIds(List<PlatformId> favouriteIds) {
            this.favouriteIds = favouriteIds;
        }
    }
}
