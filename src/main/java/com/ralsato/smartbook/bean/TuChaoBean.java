/*
 * Feedback reply holding one int status, read through getStatus.
 */
package com.ralsato.smartbook.bean;

/**
 * 吐槽（意见反馈）的应答：status 为 200 时已收到
 */
public class TuChaoBean extends RBResponse {

    public int status;

    public int getStatus() {
        return status;
    }
}
