/*
 * Holds the micro-video detail response: the RespBase fields plus one MicroClassInfo in data, read
 * through getData.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.MicroClassInfo;

/**
 * 微视频详情的应答
 */
public class RespMicroClassDetail extends RespBase {

    public MicroClassInfo data;

    public MicroClassInfo getData() {
        return data;
    }
}
