/*
 * Holds the status and message fields; being Serializable, subclasses can be passed in Intents or
 * Bundles.
 */
package com.ralsato.commonlibrary.net.javaBean;

import java.io.Serializable;

/**
 * 服务器应答的公共部分：{status, msg, data}，data 由子类声明
 */
public class RespBase implements Serializable {

    public String status;
    public String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
