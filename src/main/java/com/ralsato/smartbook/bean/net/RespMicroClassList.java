/*
 * Holds one micro-video list response. Callers go through getData to the DataBean, which carries
 * the MicroClassInfo entries, the total count and the host string that the entries' relative paths
 * are resolved against.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.MicroClassInfo;
import java.util.List;

/**
 * 微视频列表的应答：coverUrl 与 courseContent 相对 host
 */
public class RespMicroClassList extends RespBase {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<MicroClassInfo> microclassinfo;
        public int total;
        public String host;

        public List<MicroClassInfo> getMicroclassinfo() {
            return microclassinfo;
        }

        public int getTotal() {
            return total;
        }

        public String getHost() {
            return host;
        }
    }
}
