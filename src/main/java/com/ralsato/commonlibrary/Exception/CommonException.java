/*
 * Request-parameter and similar errors, caught by any handler of NetException.
 */
package com.ralsato.commonlibrary.Exception;

import com.ralsato.commonlibrary.net.core.NetException;

/**
 * 请求参数等通用错误，属于网络异常的一种
 */
public class CommonException extends NetException {

    public CommonException(String message) {
        super(message);
    }
}
