/*
 * Pen-address reply adding a DataBean with two strings to the base fields of RespBase.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;

/**
 * 提交蓝牙地址的应答：isValid 为 "1001" 时笔有效，否则 validMsg 说明原因
 */
public class RespAddPen extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String, so checking it against "1001" is a text comparison, not a numeric one.
         */
        public String isValid;
        public String validMsg;

        public String getIsValid() {
            return isValid;
        }

        public String getValidMsg() {
            return validMsg;
        }
    }
}
