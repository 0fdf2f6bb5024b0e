/*
 * Favourites-list reply whose data holds the list of FavouriteInfoBean entries and a total.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.pregnant_bean.FavouriteInfoBean;
import java.util.List;

/**
 * 收藏列表的应答
 */
public class RespFavouriteQuery extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<FavouriteInfoBean> favouriteInfoBeans;
        /**
         * Reported count held apart from the list; nothing here ties it to
         * favouriteInfoBeans.size().
         */
        public int total;

        public List<FavouriteInfoBean> getFavouriteInfoBeans() {
            return favouriteInfoBeans;
        }

        public int getTotal() {
            return total;
        }
    }
}
