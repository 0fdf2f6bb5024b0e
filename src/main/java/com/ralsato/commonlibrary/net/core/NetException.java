/*
 * Checked exception that HttpUtils.doPost, doPostSyn and doDownloadFile throw, with a localized
 * message, when context is null or the URL is empty.
 */
package com.ralsato.commonlibrary.net.core;

/**
 * 网络异常
 */
public class NetException extends Exception{

    public NetException(String message)
    {
        super(message);
    }
}
