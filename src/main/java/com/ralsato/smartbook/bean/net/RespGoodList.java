/*
 * Goods-list reply whose data holds the list of GoodsInfo entries and a total.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.GoodsInfo;
import java.util.List;

/**
 * 商品列表的应答
 */
public class RespGoodList extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<GoodsInfo> goodsInfoList;
        /**
         * A primitive int, so it reads 0 when never set; nothing here ties it to
         * goodsInfoList.size().
         */
        public int total;

        public List<GoodsInfo> getGoodsInfoList() {
            return goodsInfoList;
        }

        public int getTotal() {
            return total;
        }
    }
}
